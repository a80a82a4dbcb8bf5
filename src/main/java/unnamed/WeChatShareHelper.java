/*
 * Builds WeChat media messages and sends them through WeChatApi, registering the app id from
 * ShareIdRegistry at construction. Scene 0 is the session and scene 1 is the timeline. shareImage
 * and shareWebpageToTimeline choose 1 only when the api reports a supported level above a fixed
 * threshold, and fall back to 0 otherwise. When WeChat is not installed, both send paths show a
 * toast and clear ShareCallbackRegistry. Otherwise they return the api's send result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享帮助类
 */
public final class WeChatShareHelper {
    /**
     * Read once when the class initializes. ShareIdRegistry.setAppId must run before this class is
     * first used, or appId keeps whatever getAppId returned then, including null.
     */
    public static final String appId = ShareIdRegistry.getAppId();

    private static final String defaultUrl = ShareDefaults.getDefaultUrl();

    private Context context;
    private WeChatApi api;

    public WeChatShareHelper(Context context) {
        this.context = context;
        api = WeChatApiFactory.create(this.context, appId, false);
        api.register(appId);
    }

    /**
     * 分享图片到微信会话
     * @param content 图片描述
     * @param imgUrl 未使用
     * @param bitmap 图片
     */
    public final boolean shareImageToSession(String content, String imgUrl, Bitmap bitmap) {
        // imgUrl is ignored. The image always goes to the session scene.
        return sendImage(0, content, bitmap);
    }

    /**
     * 分享图片, 微信版本支持时分享到朋友圈, 否则分享到会话
     */
    public final boolean shareImage(String content, Bitmap bmp) {
        return api.getSupportedApi() > 553779201 ?
            sendImage(1, content, bmp) : sendImage(0, content, bmp);
    }

    /**
     * 分享网页链接到微信会话
     */
    public final void shareWebpageToSession(String sharedText, String webpageUrl, String title, Bitmap bitmap) {
        sendWebpage(0, sharedText, webpageUrl, title, bitmap);
    }

    /**
     * 分享网页链接到微信朋友圈, 微信版本不支持时分享到会话
     */
    public final boolean shareWebpageToTimeline(String sharedText, String webpageUrl, Bitmap bitmap) {
        return api.getSupportedApi() > 553779201 ?
            sendWebpage(1, sharedText, webpageUrl, null, bitmap) :
            sendWebpage(0, sharedText, webpageUrl, null, bitmap);
    }

    /**
     * 发送网页链接
     * @param targetScene     分享目标场景, 0为会话, 1为朋友圈
     * @param strContent     描述内容
     * @param webpageUrl       网页链接, 为空时使用默认链接
     * @param title         标题, 朋友圈场景下使用描述内容
     * @param bitmap        缩略图, 为空时使用默认图片
     */
    private boolean sendWebpage(int targetScene, final String strContent, final String webpageUrl,
                                final String title, final Bitmap bitmap) {
        boolean bShareWeb = false;
        // Empty content returns false before the install check, so no toast is shown.
        if (TextUtils.isEmpty(strContent)) {
            return false;
        }

        if (!api.isInstalled()) {
            String message = String.format("你的手机还没有安装%s，试试其他应用的分享吧", "微信");
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
            ShareCallbackRegistry.resetCallbacks();
        } else {
            // An empty or null url is replaced by the default link.
            String link = defaultUrl;
            if (!TextUtils.isEmpty(webpageUrl)) {
                link = webpageUrl;
            }

            String titleText = title;
            Bitmap thumbBitmap = bitmap;
            if (thumbBitmap == null) {
                // The cast requires the default drawable to be a BitmapDrawable.
                thumbBitmap = ((BitmapDrawable)ShareDefaults.getDefaultBitmap()).getBitmap();
            }

            WXWebpageObject webpageObj = new WXWebpageObject(link);
            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObj);
            // The timeline uses the content as the title. In the session fallback of
            // shareWebpageToTimeline, the title passed in is null.
            mediaMessage.title = targetScene == 1 ? strContent : titleText;
            mediaMessage.description = strContent;
            // The thumbnail is scaled to 100x100 before conversion to bytes.
            mediaMessage.thumbData = AppConfig.toThumbnailBytes(Bitmap.createScaledBitmap(thumbBitmap, 100, 100, true), false);

            SendMessageRequest req = new SendMessageRequest();
            // The transaction is the type prefix followed by the current time in milliseconds,
            // such as "appdata" plus the timestamp.
            req.transaction = buildTransactionId("appdata");
            req.message = mediaMessage;
            req.scene = targetScene;

            bShareWeb = api.send(req);
        }
        return bShareWeb;
    }

    private boolean sendImage(int targetScene, final String strContent, final Bitmap bitmap) {
        boolean bShareImage = false;
        // A null bitmap returns false with no toast and no send.
        if (bitmap != null) {
            if (!api.isInstalled()) {
                String message = String.format("你的手机还没有安装%s，试试其他应用的分享吧", "微信");
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
                ShareCallbackRegistry.resetCallbacks();
            } else {
                WXImageObject imageObj = new WXImageObject(bitmap);
                WXMediaMessage mediaMessage = new WXMediaMessage(imageObj);
                // Session images take the default description as their title, and timeline images
                // take the content.
                mediaMessage.title = targetScene == 1 ? strContent : ShareDefaults.getDefaultDescription();
                mediaMessage.description = strContent;
                mediaMessage.thumbData = AppConfig.toThumbnailBytes(Bitmap.createScaledBitmap(bitmap, 100, 100, true), true);

                SendMessageRequest req = new SendMessageRequest();
                req.transaction = buildTransactionId("img");
                req.message = mediaMessage;
                req.scene = targetScene;
                bShareImage = api.send(req);
            }
        }
        return bShareImage;
    }

    private static String buildTransactionId(String type) {
        // A null type gives only the timestamp.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
