/*
 * Fetches the help question-and-answer list using one fixed cache slot. A reply whose qas list is
 * present is shown through HelpQuestionCallback and stored under "help_question_answer". A network
 * failure falls back to that stored copy.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.HelpBean;

public final class HelpQuestionHandler extends NetHandler {
    private final HelpQuestionCallback callback;

    public HelpQuestionHandler(HelpState helpState, HelpQuestionCallback helpQuestionCallback) {
        this.callback = helpQuestionCallback;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        HelpBean helpBean = (HelpBean) netResponseBean;
        // A missing body or missing qas list counts as a malformed reply; nothing is cached, so an
        // earlier good copy stays available for later failures.
        if (helpBean == null||helpBean.qas==null) {
            this.callback.onResultLoaded(new BTErrorException(ErrorCode.MODEL_HELP_QUESTION_NOT_FOUND, "服务器返回数据格式有问题"));
            return;
        }
        this.callback.onAnswersLoaded(helpBean.qas);
        // The answers are shown before the bean is cached.
        AppConfig.put("help_question_answer", helpBean);
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        HelpBean helpBean = (HelpBean) AppConfig.get("help_question_answer");
        if (helpBean == null) {
            BTError bTError = new BTError(ErrorCode.NET_ERROR, netResult.getDetail());
            // On a cache miss the network detail becomes the cause of a question-not-found error.
            this.callback.onResultLoaded(new BTErrorException(ErrorCode.MODEL_HELP_QUESTION_NOT_FOUND, "缓存hit失败", bTError));
            return;
        }
        this.callback.onAnswersLoaded(helpBean.qas);
    }
}
