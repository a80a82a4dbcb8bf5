/*
 * Shows a grid of share targets on a screen that closes when touched outside, with content taken
 * from a ShareDataContainer in the launch intent. onCreate fills a SparseArray of five ShareTarget
 * objects and a ShareAdapter. The static accessors expose these fields, plus per-target text,
 * title, link and the app icon, to other classes. Weibo results come back through onNewIntent,
 * which hands the intent to the Weibo target's helper with this activity as the response handler.
 * onResponse then settles ShareCallbackRegistry by result code.
 */
package com.jalsania.recite.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.sina.weibo.sdk.api.share.BaseResponse;

import unnamed.ShareCallbackRegistry;
import unnamed.QQShareTarget;
import unnamed.QZoneShareTarget;
import unnamed.PrefsStore;
import unnamed.ShareAdapter;
import unnamed.ShareData;
import unnamed.ShareDataContainer;
import unnamed.ShareItemClickListener;
import unnamed.ShareTarget;
import unnamed.WeChatSessionTarget;
import unnamed.WeChatTimelineTarget;
import unnamed.WeiboResponseHandler;
import unnamed.WeiboShareHelper;
import unnamed.WeiboShareTarget;

/**
 * 根据需要自行增加分享方式(Target)和分享按钮
 */
public class ShareViaAppActivity extends Activity implements WeiboResponseHandler {

    private GridView mShareGrid;
    private TextView mTextTitle;
    private ShareAdapter mAdapter;

    /**
     * Per-target share content read from the KEY_SHARE_DATA_CONTAINER extra in onCreate; the
     * getShare accessors look entries up in it by ShareTarget.
     */
    private ShareDataContainer mShareData;
    /**
     * Targets keyed by int; the keys are not contiguous, so readers should use get(key) or
     * keyAt/valueAt instead of treating a key as a position.
     */
    private SparseArray<ShareTarget> mHandlers;
    private View mNightView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
        setContentView(R.layout.activity_share_via_app);
        setFinishOnTouchOutside(true);

        // 解析分享数据
        mShareData = getIntent().getParcelableExtra("KEY_SHARE_DATA_CONTAINER");

        // 初始化UI
        mShareGrid = (GridView) findViewById(R.id.mGridViewShare);
        mTextTitle = (TextView) findViewById(R.id.mTextViewTitle);
        mNightView = findViewById(R.id.mViewNightMode);
        mTextTitle.setText(getString(R.string.title_share));
        mShareGrid.setOnItemClickListener(new ShareItemClickListener(this));
        // 初始化分享对象
        // 增加分享方式需要修改此处的初始化
        mHandlers = new SparseArray<ShareTarget>(5);
        // put replaces any target already stored under the same key, so each new target needs an
        // unused key.
        mHandlers.put(6, new QZoneShareTarget(this));
        mHandlers.put(3, new QQShareTarget(this));
        mHandlers.put(1, new WeiboShareTarget(this));
        mHandlers.put(0, new WeChatSessionTarget(this));
        mHandlers.put(4, new WeChatTimelineTarget(this));
        // 初始化分享按钮
        mAdapter = new ShareAdapter(this);
        mShareGrid.setAdapter(mAdapter);
        // Night mode only reveals the overlay view; the default of false keeps it hidden when the
        // preference was never written.
        boolean isNight = PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false);
        if (isNight) {
            mNightView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the first WeiboShareTarget found gets the intent, because the loop returns right
        // after it; without one, the intent is not handled here.
        for (int i = 0; i < mHandlers.size(); i++) {
            if (mHandlers.valueAt(i) instanceof WeiboShareTarget) {
                WeiboShareTarget target = (WeiboShareTarget) mHandlers.valueAt(i);
                if (this instanceof WeiboResponseHandler) {
                    WeiboShareHelper helper = target.weiboApi;
                    helper.shareApi.handleWeiboResponse(intent, this);
                }
                return;
            }
        }
    }

    // 微博分享回调
    @Override
    public final void onResponse(BaseResponse response) {
        Log.d("recite", "code: " + response.errCode);
        Log.d("recite", "errMsg: " + response.errMsg);
        // Codes 0, 1 and 2 are handled: success releases the registered callbacks, cancel and
        // failure both reset them, and any other code leaves the registry untouched.
        switch (response.errCode) {
        case 0:
            // 分享成功
            ShareCallbackRegistry.releaseCallbacks();
            break;
        case 1:
            // 分享取消
            ShareCallbackRegistry.resetCallbacks();
            break;
        case 2:
            // 分享失败
            ShareCallbackRegistry.resetCallbacks();
            break;
        }
    }

    public static ShareAdapter getAdapter(ShareViaAppActivity activity) {
        return activity.mAdapter;
    }

    public static SparseArray getHandlers(ShareViaAppActivity activity) {
        return activity.mHandlers;
    }

    // 以下为分享内容提取方法
    public static ShareData createShareParams(ShareViaAppActivity activity, String link, String content,
                                              String title, Bitmap thumb) {
        // Link, content and title go into a Bundle under fixed keys; the result is always given
        // type 0 and the supplied thumbnail.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_LINK", link);
        bundle.putString("KEY_CONTENT", content);
        bundle.putString("KEY_TITLE", title);
        ShareData data = new ShareData(bundle);
        data.setType(0);
        data.setThumb(thumb);
        return data;
    }

    public static String getShareText(ShareViaAppActivity activity, ShareTarget shareTarget) {
        // The text, title and link accessors share this lookup by target and differ only in the
        // field they read.
        return activity.mShareData.getShareData(shareTarget).getText();
    }

    public static String getShareTitle(ShareViaAppActivity activity, ShareTarget shareTarget) {
        return activity.mShareData.getShareData(shareTarget).getTitle();
    }

    public static String getShareLink(ShareViaAppActivity activity, ShareTarget shareTarget) {
        return activity.mShareData.getShareData(shareTarget).getLink();
    }

    public static Bitmap getAppIcon(ShareViaAppActivity activity) {
        // The cast needs the launcher drawable to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        return ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_launcher))
                .getBitmap();
    }
}
