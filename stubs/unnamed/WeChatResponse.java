// Stand-in for the WeChat SDK's response, under the app's reader name (the SDK is served by no
// registry): 0 done, -2 cancelled, -4 denied.
package unnamed;

public class WeChatResponse {
    public int errCode;
}
