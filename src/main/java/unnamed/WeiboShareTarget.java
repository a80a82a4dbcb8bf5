/*
 * Share target for Weibo, reporting share type 1 and sending through a WeiboShareHelper built in
 * the constructor. Both paths join the text and the link into one string, run it through
 * WeiboShareHelper.formatText, and send a WeiboMultiMessage. Every type other than 0 also attaches
 * the bitmap as an ImageObject. Null share data sends nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * 微博分享目标
 */
public final class WeiboShareTarget implements ShareTarget {
    private Context context;

    /**
     * Public, so other classes can use the same helper this target sends through.
     */
    public WeiboShareHelper weiboApi;

    public WeiboShareTarget(Context context) {
        this.context = context;

        weiboApi = new WeiboShareHelper(this.context);
    }

    @Override
    public final void share(ShareData shareData) {
        if (shareData != null) {
            if (shareData.getType() == 0) {
                String msg = shareData.getText();
                String titleUrl = shareData.getLink();
                // Text and link are joined with no separator, e.g. "hi" + "go" gives "higo". A
                // null part becomes the string "null".
                String text = msg + titleUrl;
                WeiboMultiMessage message = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                textObject.text = WeiboShareHelper.formatText(text);
                message.textObject = textObject;
                this.weiboApi.sendMultiMessage(message);
            } else {
                // Any type other than 0, including unknown ones, takes this image path.
                Bitmap shareBmp = shareData.getBitmap();
                String msg = shareData.getText();
                String titleUrl = shareData.getLink();
                // Joined with no separator, as in the text branch. A null part becomes the text
                // "null".
                String text = msg + titleUrl;
                ImageObject imageObject = new ImageObject();
                imageObject.setImageObject(shareBmp);
                WeiboMultiMessage message = new WeiboMultiMessage();
                message.imageObject = imageObject;
                TextObject textObject = new TextObject();
                textObject.text = WeiboShareHelper.formatText(text);
                message.textObject = textObject;
                this.weiboApi.sendMultiMessage(message);
            }
        }
    }

    @Override
    public final int getShareType() {
        // Type 1 sets this target apart from WeChat session (0) and timeline (4).
        return 1;
    }
}
