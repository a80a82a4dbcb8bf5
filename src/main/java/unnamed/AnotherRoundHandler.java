/*
 * Handles the reply to a request for another round's knowledge point. On success the point goes
 * through ReciteLoader.handlePoint and its id is then recorded on the owner's operation. On
 * failure the same callback is passed to ReciteLoader.reportFailure.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.KnowledgePoint;

final class AnotherRoundHandler extends NetHandler {
    private ReciteLoader owner;
    private final PlanCallback callback;

    AnotherRoundHandler(ReciteLoader reciteLoader, PlanCallback planCallback) {
        this.owner = reciteLoader;
        this.callback = planCallback;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean baseResponse, Object tag) {
        KnowledgePoint point = (KnowledgePoint) baseResponse;
        ReciteLoader.handlePoint(this.owner, point, this.callback);
        // Runs after handlePoint, so the id is recorded only once the point has been handled.
        this.owner.operation.anotherRoundRecitePoint = point.getId();
    }

    @Override
    public final void onFailure(NetResult netResult, Object tag) {
        ReciteLoader.reportFailure(this.owner, netResult, this.callback);
    }
}
