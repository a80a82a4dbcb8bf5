/*
 * Loads finished-node status for one book, with an offline fallback. A non-null response goes to
 * the FinishedNodesCallback and is then cached in AppConfig under a key built from the current
 * user's phase id and the book key. On a network failure the same key is read back, and a cached
 * value is delivered as if it were fresh. A null response, or a failure with nothing cached, ends
 * in MODEL_FREE_TREE_STATUS_ERROR.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.FinishedNode;

public final class FinishedNodesHandler extends NetHandler {
    private final FinishedNodesCallback callback;
    /**
     * Appended to the cache key; together with the phase id it keeps the cached status of
     * different books and phases apart.
     */
    private final String bookKey;

    public FinishedNodesHandler(SubjectBookLoader subjectBookLoader, FinishedNodesCallback finishedNodesCallback, String bookKey) {
        this.callback = finishedNodesCallback;
        this.bookKey = bookKey;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        FinishedNode finishedNode = (FinishedNode) netResponseBean;
        if (finishedNode != null) {
            this.callback.onFinishedNodes(finishedNode);
            // Key example: phase id "p1" and book key "b2" give "KEY_FINISHED_NODES_p1_b2".
            StringBuilder sb = new StringBuilder();
            sb.append("KEY_FINISHED_NODES_");
            UserSessionManager.getInstance();
            sb.append(UserSessionManager.getUser().phaseId);
            sb.append("_");
            sb.append(this.bookKey);
            AppConfig.put(sb.toString(), finishedNode);
            return;
        }
        this.callback.onResultLoaded(new BTErrorException(ErrorCode.MODEL_FREE_TREE_STATUS_ERROR));
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        // Must build exactly the same key as onSuccess, or a cached status is never found.
        StringBuilder sb = new StringBuilder();
        sb.append("KEY_FINISHED_NODES_");
        UserSessionManager.getInstance();
        sb.append(UserSessionManager.getUser().phaseId);
        sb.append("_");
        sb.append(this.bookKey);
        FinishedNode finishedNode = (FinishedNode) AppConfig.get(sb.toString());
        if (finishedNode != null) {
            this.callback.onFinishedNodes(finishedNode);
            return;
        }
        // On a cache miss the network detail is kept as the cause of the status error.
        this.callback.onResultLoaded(new BTErrorException(ErrorCode.MODEL_FREE_TREE_STATUS_ERROR, new BTError(ErrorCode.NET_ERROR, netResult.getDetail())));
    }
}
