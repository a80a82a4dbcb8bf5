/*
 * Loads a book's knowledge tree, with an offline fallback. A non-null Book has its root passed to
 * BookNodesCallback.onBookTree, and the whole Book is cached under "KEY_FREE_RECITE_" plus the
 * user's phase id and the book key. A failure looks up that key and replays the cached root. With
 * nothing cached, it reports MODEL_FREE_TREE_ERROR with the network detail as cause.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.Book;

public final class FreeTreeBookHandler extends NetHandler {
    private final BookNodesCallback callback;
    private final String bookKey;

    public FreeTreeBookHandler(SubjectBookLoader subjectBookLoader, BookNodesCallback bookNodesCallback, String bookKey) {
        this.callback = bookNodesCallback;
        this.bookKey = bookKey;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        Book book = (Book) netResponseBean;
        if (book != null) {
            // The callback runs before the cache write, so the tree is shown first.
            this.callback.onBookTree(book.root);
            StringBuilder sb = new StringBuilder();
            sb.append("KEY_FREE_RECITE_");
            UserSessionManager.getInstance();
            sb.append(UserSessionManager.getUser().phaseId);
            sb.append("_");
            sb.append(this.bookKey);
            AppConfig.put(sb.toString(), book);
            return;
        }
        // A null body is reported as a plain error with no cause, and no cache lookup is tried.
        this.callback.onResultLoaded(new BTError(ErrorCode.MODEL_FREE_TREE_ERROR, "MODEL_FREE_TREE_ERROR"));
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        // Same key shape as onSuccess; phase "p1" and book "b2" give "KEY_FREE_RECITE_p1_b2".
        StringBuilder sb = new StringBuilder();
        sb.append("KEY_FREE_RECITE_");
        UserSessionManager.getInstance();
        sb.append(UserSessionManager.getUser().phaseId);
        sb.append("_");
        sb.append(this.bookKey);
        Book book = (Book) AppConfig.get(sb.toString());
        if (book != null) {
            this.callback.onBookTree(book.root);
        } else {
            this.callback.onResultLoaded(new BTErrorException(ErrorCode.MODEL_FREE_TREE_ERROR, "MODEL_FREE_TREE_ERROR", new BTError(ErrorCode.NET_ERROR, netResult.getDetail())));
        }
    }
}
