package unnamed;

/**
 * Holds the throwable and its owner, and passes both to OnlineConfig.reportError only when run.
 */
final class ErrorReportTask implements Runnable {
    private OnlineConfig owner;
    private final Throwable throwable;

    ErrorReportTask(OnlineConfig owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        OnlineConfig.reportError(owner, this.throwable);
    }
}
