// Stand-in for the WeChat SDK's event handler, under the app's reader name (the SDK is served by
// no registry): told WeChat's answer, or that there was none.
package unnamed;

public interface WeChatEventHandler {
    void onResponse(WeChatResponse response);

    void onFinish();
}
