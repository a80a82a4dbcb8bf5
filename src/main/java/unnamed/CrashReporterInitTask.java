package unnamed;

import android.content.Context;

public final class CrashReporterInitTask implements Runnable {
    private final Context context;

    CrashReporterInitTask(Context context) {
        this.context = context;
    }

    @Override public final void run() {
        CrashReporter reporter = CrashReporter.getInstance();
        Context appContext = context.getApplicationContext();

        // Init gets the application context, while install still gets the original context and
        // its class name.
        reporter.init(appContext);
        reporter.install(context.getClass().getName(), new CrashExceptionHandler(this, reporter, context), false);
    }
}
