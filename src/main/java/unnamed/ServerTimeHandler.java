/*
 * Forwards the server-time request result to ServerTimeSync. The response body, possibly null,
 * goes to onTimeSynced; a network failure goes to onTimeSyncFailed, and its detail is discarded.
 */
package unnamed;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.net.ServerTime;

public final class ServerTimeHandler extends NetHandler {
    private final ServerTimeSync callback;

    public ServerTimeHandler(TimeSyncRequest timeSyncRequest, ServerTimeSync serverTimeSync) {
        this.callback = serverTimeSync;
    }

    @Override
    public final void onSuccess(NetResult netResult, NetResponseBean netResponseBean, Object obj) {
        this.callback.onTimeSynced((ServerTime) netResponseBean);
    }

    @Override
    public final void onFailure(NetResult netResult, Object obj) {
        netResult.getDetail();
        this.callback.onTimeSyncFailed();
    }
}
