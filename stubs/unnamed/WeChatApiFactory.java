// Stand-in for the WeChat SDK's API factory, under the app's reader name (the SDK is served by no
// registry).
package unnamed;

import android.content.Context;

public final class WeChatApiFactory {
    public static WeChatApi create(Context context, String appId, boolean checkSignature) {
        return new WeChatApi(context, appId);
    }
}
