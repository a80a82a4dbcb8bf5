package unnamed;

/**
 * Holds the throwable and its owner, and passes both to CrashReporter.reportError only when run.
 */
final class ErrorReportTask implements Runnable {
    private CrashReporter owner;
    private final Throwable throwable;

    ErrorReportTask(CrashReporter owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        CrashReporter.reportError(owner, this.throwable);
    }
}
