// Stand-in for the WeChat SDK's API object, under the app's reader name (the SDK is served by no
// registry). WeChat counts as not installed unless a run or test sets installed; then send keeps
// each request in sent, and WeChat answers through the app's WXEntryActivity with resultCode.
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WeChatApi {
    public static boolean installed;
    public static int resultCode;
    public static final List<SendMessageRequest> sent = new ArrayList<>();

    private static final String ERR_CODE = "_wxapi_baseresp_errcode";

    private final Context context;
    private String appId;

    WeChatApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean register(String appId) {
        this.appId = appId;
        return installed;
    }

    /** The installed WeChat's API level; above 553779201 it can post to the timeline. */
    public int getSupportedApi() {
        return installed ? 570425345 : 0;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean send(SendMessageRequest request) {
        if (!installed) {
            return false;
        }
        sent.add(request);
        Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
        answer.putExtra(ERR_CODE, resultCode);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }

    /** Hands WeChat's answer in intent to handler; an intent without one only finishes. */
    public boolean dispatch(Intent intent, WeChatEventHandler handler) {
        if (!intent.hasExtra(ERR_CODE)) {
            handler.onFinish();
            return false;
        }
        WeChatResponse response = new WeChatResponse();
        response.errCode = intent.getIntExtra(ERR_CODE, 0);
        handler.onResponse(response);
        return true;
    }
}
