package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * 微博分享帮助类: sends a message through the Weibo client, or tells the user it is not installed.
 */
public final class WeiboShareHelper {
    public WeiboApi shareApi;

    private Context context;

    public WeiboShareHelper(Context context) {
        this.context = context;
        this.shareApi = WeiboApi.create(context);
    }

    public final boolean sendMultiMessage(WeiboMultiMessage message) {
        if (!shareApi.isInstalled()) {
            String text = String.format("你的手机还没有安装%s，试试其他应用的分享吧", "微博");
            Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
            ShareCallbackRegistry.resetCallbacks();
            return false;
        }
        return shareApi.send(message);
    }

    /**
     * A Weibo post holds at most 140 characters: longer text is cut there.
     */
    public static String formatText(String text) {
        return text.length() > 140 ? text.substring(0, 140) : text;
    }
}
