/*
 * Share target for the WeChat timeline, reporting share type 4. Null share data sends nothing.
 * Text shares, type 0, send a webpage with the default thumbnail. Every other type sends the
 * bitmap as a webpage thumbnail when there is a link, and as a plain image when there is not. Each
 * path goes through WeChatShareHelper, which can fall back to the session scene.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 微信朋友圈分享目标
 */
public final class WeChatTimelineTarget implements ShareTarget {
    private WeChatShareHelper shareHelper;

    public WeChatTimelineTarget(Context context) {
        this.shareHelper = new WeChatShareHelper(context);
    }

    @Override
    public final void share(ShareData shareData) {
        if (shareData != null) {
            if (shareData.getType() == 0) {
                String msg = shareData.getText();
                String titleUrl = shareData.getLink();

                // A null bitmap makes the helper use the default thumbnail. No title is passed, so
                // on the timeline the text serves as the title.
                this.shareHelper.shareWebpageToTimeline(msg, titleUrl, null);
            } else {
                // Any type other than 0 is handled as an image share.
                Bitmap shareBmp = shareData.getBitmap();
                String msg = shareData.getText();
                String titleUrl = shareData.getLink();

                // With no link, the bitmap is shared as an image. shareImage may still fall back
                // to the session scene.
                if (TextUtils.isEmpty(titleUrl)) {
                    this.shareHelper.shareImage(msg, shareBmp);
                } else {
                    this.shareHelper.shareWebpageToTimeline(msg, titleUrl, shareBmp);
                }
            }
        }
    }

    @Override
    public final int getShareType() {
        return 4;
    }
}
