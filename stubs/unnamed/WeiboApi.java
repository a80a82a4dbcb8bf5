// Stand-in for the Weibo SDK's share API (the SDK is served by no registry). Weibo counts as not
// installed unless a run or test sets installed; then send keeps each message in sent. It gives
// no answer of its own; handleWeiboResponse reads one from an intent.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WeiboApi {
    public static boolean installed;
    public static final List<WeiboMultiMessage> sent = new ArrayList<>();

    public static WeiboApi create(Context context) {
        return new WeiboApi();
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean send(WeiboMultiMessage message) {
        if (installed) {
            sent.add(message);
        }
        return installed;
    }

    /** Hands the answer in intent (extras _weibo_resp_errcode, _weibo_resp_errstr) to handler. */
    public boolean handleWeiboResponse(Intent intent, WeiboResponseHandler handler) {
        if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("_weibo_resp_errcode", 0);
        response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
        handler.onResponse(response);
        return true;
    }
}
