/*
 * Loads a knowledge point into ReciteLoader's queues and reports the plan ready with fromCache
 * false. Failures go to ReciteLoader.reportFailure.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.KnowledgePoint;

final class ReviewPointHandler extends NetHandler {
    private ReciteLoader owner;
    private final int mode;
    private final PlanCallback callback;

    ReviewPointHandler(ReciteLoader reciteLoader, int mode, PlanCallback planCallback) {
        this.owner = reciteLoader;
        this.mode = mode;
        this.callback = planCallback;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean baseResponse, Object tag) {
        KnowledgePoint point = (KnowledgePoint) baseResponse;
        // The flag is true only for mode 5, the type FinishedFragment shows as test.
        this.owner.fillQueues(point, this.mode == 5);
        this.callback.onPlanReady(false);
    }

    @Override
    public final void onFailure(NetResult netResult, Object tag) {
        ReciteLoader.reportFailure(this.owner, netResult, this.callback);
    }
}
