/*
 * Network handler for a feedback submission that reports back through a FeedbackCallback: success
 * shows a fixed hint text, and failure wraps the network detail into a feedback-commit error.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

public final class FeedbackCommitHandler extends NetHandler<NetResponseBean> {
    private final FeedbackCallback callback;

    public FeedbackCommitHandler(HelpState helpState, FeedbackCallback feedbackCallback) {
        this.callback = feedbackCallback;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        this.callback.showMessage("提交成功，我们会马上处理");
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        // The network detail is first wrapped as a NET_ERROR so it travels as the cause, and its
        // message becomes the outer error's text.
        BTError bTError = new BTError(ErrorCode.NET_ERROR, netResult.getDetail());
        this.callback.onResultLoaded(new BTErrorException(ErrorCode.MODEL_FEED_BACK_COMMIT_ERROR, bTError.message, bTError));
    }
}
