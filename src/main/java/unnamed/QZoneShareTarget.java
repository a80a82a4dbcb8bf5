package unnamed;

import android.content.Context;

import com.jalsania.recite.activity.ShareViaAppActivity;

/**
 * QQ空间分享目标 (type 6): sends the title, link and text to QZone through the QQ client.
 */
public final class QZoneShareTarget implements ShareTarget {
    private Context context;
    private QQApi api;

    public QZoneShareTarget(ShareViaAppActivity activity) {
        this.context = activity;
        this.api = QQApi.create(activity);
    }

    @Override
    public final void share(ShareData shareData) {
        QQShareTarget.send(context, api, "qzone", shareData);
    }

    @Override
    public final int getShareType() {
        return 6;
    }
}
