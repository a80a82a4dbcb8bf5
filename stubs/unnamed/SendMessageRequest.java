// Stand-in for the WeChat SDK's send-message request, under the app's reader name (the SDK is
// served by no registry). scene 0 is a chat, 1 the timeline.
package unnamed;

import com.tencent.mm.sdk.openapi.WXMediaMessage;

public class SendMessageRequest {
    public String transaction;
    public WXMediaMessage message;
    public int scene;
}
