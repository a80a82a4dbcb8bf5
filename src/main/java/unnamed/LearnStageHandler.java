/*
 * Turns the learn-stage request result into calls on LearnStagePresenter. A non-null LearnStage
 * goes to onStageLoaded. A null body and a network failure both go to onStageFailed, so the view
 * shows the same network error either way.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.LearnStage;

public final class LearnStageHandler extends NetHandler {
    private final LearnStagePresenter callback;

    public LearnStageHandler(LearnStageState learnStageState, LearnStagePresenter learnStagePresenter) {
        this.callback = learnStagePresenter;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        LearnStage learnStage = (LearnStage) netResponseBean;
        if (learnStage != null) {
            this.callback.onStageLoaded(learnStage);
        } else {
            this.callback.onStageFailed();
        }
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        // The failure detail is read but discarded; no reason reaches the view.
        netResult.getDetail();
        this.callback.onStageFailed();
    }
}
