package unnamed;

/**
 * The page a session ended on and how long the session lasted, in milliseconds.
 */
public final class PageDuration {
    final String page;
    final long duration;

    public PageDuration(String page, long duration) {
        this.page = page;
        this.duration = duration;
    }
}
