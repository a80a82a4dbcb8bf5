// Stand-in for the Weibo SDK's response handler, under the app's reader name (the SDK is served by
// no registry).
package unnamed;

import com.sina.weibo.sdk.api.share.BaseResponse;

public interface WeiboResponseHandler {
    void onResponse(BaseResponse response);
}
