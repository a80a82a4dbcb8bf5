package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.jalsania.recite.activity.ShareViaAppActivity;

/**
 * QQ分享目标 (type 3): sends the title, link and text to a QQ chat through the QQ client.
 */
public final class QQShareTarget implements ShareTarget {
    private Context context;
    private QQApi api;

    public QQShareTarget(ShareViaAppActivity activity) {
        this.context = activity;
        this.api = QQApi.create(activity);
    }

    @Override
    public final void share(ShareData shareData) {
        send(context, api, "qq", shareData);
    }

    /**
     * Sends to the QQ client's chat ("qq") or QZone ("qzone"); without the client, the
     * not-installed toast and the callbacks reset, as for WeChat.
     */
    static boolean send(Context context, QQApi api, String to, ShareData shareData) {
        if (shareData == null) {
            return false;
        }
        if (!api.isInstalled()) {
            String message = String.format("你的手机还没有安装%s，试试其他应用的分享吧", "QQ");
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            ShareCallbackRegistry.resetCallbacks();
            return false;
        }
        Bundle params = new Bundle();
        params.putString("title", shareData.getTitle());
        params.putString("targetUrl", shareData.getLink());
        params.putString("summary", shareData.getText());
        return api.share(to, params);
    }

    @Override
    public final int getShareType() {
        return 3;
    }
}
