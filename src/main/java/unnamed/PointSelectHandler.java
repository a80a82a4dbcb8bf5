/*
 * Passes a fetched knowledge point to ReciteLoader.handlePoint with the plan callback and routes
 * failures to ReciteLoader.reportFailure. Unlike AnotherRoundHandler, it records nothing on the
 * operation.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.KnowledgePoint;

final class PointSelectHandler extends NetHandler {
    private ReciteLoader owner;
    private final PlanCallback callback;

    PointSelectHandler(ReciteLoader reciteLoader, PlanCallback planCallback) {
        this.owner = reciteLoader;
        this.callback = planCallback;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean baseResponse, Object tag) {
        ReciteLoader.handlePoint(this.owner, (KnowledgePoint) baseResponse, this.callback);
    }

    @Override
    public final void onFailure(NetResult netResult, Object tag) {
        ReciteLoader.reportFailure(this.owner, netResult, this.callback);
    }

}
