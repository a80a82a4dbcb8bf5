/*
 * Robolectric scenarios for the share grid opened through AppConfig.openShare. Each test marks
 * which share APIs count as installed, taps a grid position and checks the request captured in
 * that API's sent list. The grid holds five targets: positions 0 and 1 reach QQ and QZone, 2 and 3
 * WeChat, 4 Weibo. The flags, result code and sent lists are static and shared by every test, so
 * the method run after each test resets them.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.jalsania.recite.activity.ShareViaAppActivity;
import com.jalsania.recite.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.QQApi;
import unnamed.SendMessageRequest;
import unnamed.WeChatApi;
import unnamed.WeiboApi;

/** The share grid's targets (WeChat, Weibo, QQ) and WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestCase {

    @After
    public void uninstall() {
        WeChatApi.installed = WeiboApi.installed = QQApi.installed = false;
        WeChatApi.resultCode = 0;
        WeChatApi.sent.clear();
        WeiboApi.sent.clear();
        QQApi.sent.clear();
    }

    /** Opens the grid as the menu's "tell classmates" does and taps the target at position. */
    private static void tap(int kind, int position) {
        // Only the kind argument changes between tests; a freshly set-up activity is the launch
        // context each time.
        AppConfig.openShare(Robolectric.setupActivity(Activity.class), kind, 1, "recite");
        GridView grid = ((ShareViaAppActivity) Harness.next()).findViewById(R.id.mGridViewShare);
        assertEquals(5, grid.getAdapter().getCount());
        // The item is clicked with a null view and the position also as id, then settle lets the
        // request reach the fake API.
        grid.performItemClick(null, position, position);
        Harness.settle();
    }

    @Test
    public void weChatFriendsGetTitleLinkAndText() {
        WeChatApi.installed = true;
        // Position 2 sends to WeChat friends with the title, the server's /recite link and the
        // description, and the activity started after the send is already finishing.
        tap(0, 2);
        SendMessageRequest sent = WeChatApi.sent.get(0);
        assertEquals(0, sent.scene);
        assertEquals("背诵宝", sent.message.title);
        assertEquals(Harness.server.url() + "/recite", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
        assertEquals("我在用背诵宝背知识点，每天几分钟，同学们一起来试试吧", sent.message.description);
        assertTrue(Harness.next().isFinishing());
    }

    @Test
    public void withoutWeChatAToastSaysSo() {
        // Without WeChat installed only the toast appears and nothing is sent.
        tap(0, 3);
        assertEquals("你的手机还没有安装微信，试试其他应用的分享吧", ShadowToast.getTextOfLatestToast());
        assertTrue(WeChatApi.sent.isEmpty());
    }

    @Test
    public void timelineGetsLinkAndTextAsTitle() {
        WeChatApi.installed = true;
        // On the timeline the share text itself becomes the title, with the same link.
        tap(1, 3);
        SendMessageRequest sent = WeChatApi.sent.get(0);
        assertEquals(1, sent.scene);
        assertEquals("我今天在背诵宝完成了背诵任务，同学们一起来背吧", sent.message.title);
        assertEquals(Harness.server.url() + "/recite", ((WXWebpageObject) sent.message.mediaObject).webpageUrl);
    }

    @Test
    public void weiboPostsTextThenLink() {
        WeiboApi.installed = true;
        // Weibo's text is the description with the link appended and no separator.
        tap(0, 4);
        assertEquals("我在用背诵宝背知识点，每天几分钟，同学们一起来试试吧" + Harness.server.url() + "/recite",
                WeiboApi.sent.get(0).textObject.text);
    }

    @Test
    public void qqAndQZoneGetTitleLinkAndText() {
        QQApi.installed = true;
        // The grid is opened twice; the first Bundle is checked as its to, title, targetUrl and
        // summary joined by spaces, and the second goes to qzone.
        tap(0, 0);
        tap(0, 1);
        Bundle qq = QQApi.sent.get(0);
        assertEquals("qq 背诵宝 " + Harness.server.url() + "/recite 我在用背诵宝背知识点，每天几分钟，同学们一起来试试吧",
                qq.getString("to") + " " + qq.getString("title") + " " + qq.getString("targetUrl") + " " + qq.getString("summary"));
        assertEquals("qzone", QQApi.sent.get(1).getString("to"));
    }

    @Test
    public void weChatCancelResetsTheCallbacks() {
        WeChatApi.installed = true;
        // Result code -2 leads WXEntryActivity to finish and to log the cancel message under the
        // recite tag.
        WeChatApi.resultCode = -2;
        tap(0, 2);
        WXEntryActivity entry = (WXEntryActivity) Harness.next();
        assertTrue(entry.isFinishing());
        assertEquals("wechat share user cancel", ShadowLog.getLogsForTag("recite").get(0).msg);
    }
}
