package unnamed;

import co.zhiliao.anynet.NetClient;
import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;
import co.zhiliao.anynet.async.http.RequestParams;

/**
 * Sends ReciteApi's requests through the client with the device id as the user key, and tells a
 * handler's RequestTag when its request fails.
 */
public final class RequestSender {
    public final NetClient client;
    private final String deviceId;

    public RequestSender(NetClient client, String deviceId) {
        this.client = client;
        this.deviceId = deviceId;
    }

    public RequestParams withUserKey(RequestParams params) {
        RequestParams result = params == null ? new RequestParams() : params;
        result.put("uk", deviceId);
        return result;
    }

    public void get(String path, NetHandler<?> handler) {
        get(path, null, handler);
    }

    public void get(String path, RequestParams params, NetHandler<?> handler) {
        client.get(path, withUserKey(params), new TagNotifier(handler));
    }

    public void post(String path, RequestParams params, NetHandler<?> handler) {
        client.post(path, withUserKey(params), new TagNotifier(handler));
    }

    /** Hands the answer on to the handler; a failure is first told to its RequestTag. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class TagNotifier extends NetHandler<NetResponseBean> {
        private final NetHandler handler;

        TagNotifier(NetHandler<?> handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(NetResult result, NetResponseBean bean, Object tag) {
            handler.onSuccess(result, bean, handler.getTag());
        }

        @Override
        public void onFailure(NetResult result, Object tag) {
            if (handler.getTag() instanceof RequestTag) {
                ((RequestTag) handler.getTag()).onStatus(RequestEvent.FAILURE, result.getDetail());
            }
            handler.onFailure(result, handler.getTag());
        }
    }
}
