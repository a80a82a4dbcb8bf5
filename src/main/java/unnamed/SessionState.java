/*
 * Lazily created, process-wide holder for one pending book selection.
 */
package unnamed;

public final class SessionState {
    private static SessionState instance;
    public boolean hasPendingBook;
    public String pendingBookId;

    private SessionState() {
        this.pendingBookId = null;
        this.hasPendingBook = false;
    }

    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    /**
     * Only the id is kept and the pending flag raised; bookName and the boolean are ignored.
     */
    public final void selectBook(String bookId, String bookName, boolean z) {
        this.pendingBookId = bookId;
        this.hasPendingBook = true;
    }
}
