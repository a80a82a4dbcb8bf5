/*
 * Passes a caught throwable, with the stored Context, to AppConfig.sendCrashReport after the
 * CrashReporter has reformatted the type string.
 */
package unnamed;

import android.content.Context;

public class CrashExceptionHandler {
    public final Context context;
    public final CrashReporter reporter;

    public CrashExceptionHandler(CrashReporterInitTask initTask,
            CrashReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    /**
     * The incoming type is replaced by the reporter's formatted version before sending, and the
     * method always returns false after the report call.
     */
    public boolean onException(final Throwable throwable, String type) {
        System.out.println("onExceptionHandler");
        type = reporter.formatMessage(type);
        AppConfig.sendCrashReport(throwable, " ", this.context, type);
        return false;
    }
}
