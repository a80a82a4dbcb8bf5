package unnamed;

import android.content.Context;

/**
 * Crash reporting of the analytics agent. install sets it as the default uncaught-exception
 * handler: a crash is reported (ErrorReportTask, then the CrashExceptionHandler given to
 * install) and then handed on to the handler that was installed before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private static CrashReporter instance;

    private Context context;
    private String name = "";
    private CrashExceptionHandler handler;
    private Thread.UncaughtExceptionHandler previous;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * name is the reporting app's class name; the flag is not read. Calling it again replaces the
     * handler without installing twice.
     */
    public synchronized void install(String name, CrashExceptionHandler handler, boolean flag) {
        this.name = name;
        this.handler = handler;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * The report's key: the crashed thread, the app and its version, e.g.
     * "main@com.jalsania.recite.core.Core 1.0".
     */
    public String formatMessage(String type) {
        return (type + "@" + name + " " + AppInfoUtil.getVersionName(context)).trim();
    }

    /**
     * Runs on the crashed thread, so the type passed on is that thread's name.
     */
    static void reportError(CrashReporter owner, Throwable throwable) {
        if (owner.handler != null) {
            owner.handler.onException(throwable, Thread.currentThread().getName());
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            new ErrorReportTask(this, throwable).run();
        } catch (Throwable e) {
            // a failing report must not hide the crash itself
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
