package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 微信会话分享目标
 */
public final class WeChatSessionTarget implements ShareTarget {
    /**
     * Read once at class load, so a later change to the default description is not seen here.
     */
    private static final String defaultDescription = ShareDefaults.getDefaultDescription();

    private WeChatShareHelper shareHelper;

    public WeChatSessionTarget(Context context) {
        this.shareHelper = new WeChatShareHelper(context);
    }

    @Override
    public final void share(ShareData shareData) {
        if (shareData != null) {
            if (shareData.getType() == 0) {
                String msg = shareData.getText();
                String titleUrl = shareData.getLink();
                String title = shareData.getTitle();
                // An empty or null title falls back to the default description. It is passed as the
                // third argument, which reaches sendWebpage as the message title.
                if (TextUtils.isEmpty(title)) {
                    title = defaultDescription;
                }

                this.shareHelper.shareWebpageToSession(msg, titleUrl, title, null);

            } else {
                Bitmap shareBmp = shareData.getBitmap();
                String msg = shareData.getText();
                String titleUrl = shareData.getLink();
                String title = shareData.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = defaultDescription;
                }

                // With no link, the bitmap is sent as a plain image. shareImageToSession ignores
                // the title.
                if (TextUtils.isEmpty(titleUrl)) {
                    this.shareHelper.shareImageToSession(msg, title, shareBmp);
                } else {
                    this.shareHelper.shareWebpageToSession(msg, titleUrl, title, shareBmp);
                }
            }
        }

    }

    @Override
    public final int getShareType() {
        return 0;
    }
}
