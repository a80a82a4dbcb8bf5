/*
 * Network handler for saving the learn stage: server success lets LearnStageSaver persist the
 * stage locally, and a failure passes the network detail to the saver to show as an error.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

public final class LearnStageSaveHandler extends NetHandler<NetResponseBean> {
    private final LearnStageSaver callback;

    public LearnStageSaveHandler(LearnStageState learnStageState, LearnStageSaver learnStageSaver) {
        this.callback = learnStageSaver;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        this.callback.saveStage();
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        this.callback.onSaveError(netResult.getDetail());
    }
}
