package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalsania.recite.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The version check at start, the upgrade dialog and the download. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.DownloadService.class)
public class UpgradeTest extends AppTestCase {

    /** Main of a logged-in user when the stand-in offers version 2 ("2.0"); this app is version 1. */
    static MainActivity offered(boolean force) {
        MainScreenTest.logIn("2");
        Harness.server.setLatestVersion(2, "2.0", force, "/download/app.apk");
        return MainScreenTest.openMain();
    }

    static ShadowDownloadManager.ShadowRequest download() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1));
    }

    /** The download reaches status; the poller (polling every 500 ms) sees it and reports. */
    static void reach(int status) throws InterruptedException {
        download().setStatus(status);
        Thread.sleep(1200);
        Harness.settle();
    }

    static void back(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Harness.settle();
    }

    @Test
    public void offerLaterThenDownloadAndCancel() throws InterruptedException {
        offered(false);
        Dialog offer = LearnStageTest.top();
        assertEquals("背诵产品更新啦\n最新版本:2.0", MainScreenTest.text(offer.getWindow().getDecorView(), R.id.mTextViewContent1));
        LearnStageTest.tapButton("稍后再说");
        assertFalse(offer.isShowing());
        MainScreenTest.openMain();
        offer = LearnStageTest.top();
        LearnStageTest.tapButton("现在下载");
        Dialog progress = LearnStageTest.top();
        assertEquals("升级进度", MainScreenTest.text(progress.getWindow().getDecorView(), R.id.mTextViewTitle));
        assertEquals(Harness.server.url() + "/download/app.apk", download().getUri().toString());
        back(progress);
        assertEquals("你取消了下载", ShadowToast.getTextOfLatestToast());
        assertTrue(offer.isShowing());
        // the cancelled download is no longer followed: its end opens no installer
        reach(DownloadManager.STATUS_SUCCESSFUL);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The download service saved the package with this content. */
    static void saved(String content) throws java.io.IOException {
        java.io.File file = java.io.File.createTempFile("app", ".apk");
        java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        ShadowDownloadManager manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        manager.getRequest(manager.getRequestCount() - 1).setDestinationUri(android.net.Uri.fromFile(file));
    }

    @Test
    public void forcedDownloadFailsThenInstalls() throws Exception {
        MainActivity main = offered(true);
        LearnStageTest.tapButton("现在下载");
        Dialog progress = LearnStageTest.top();
        reach(DownloadManager.STATUS_FAILED);
        assertFalse(progress.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        reach(DownloadManager.STATUS_SUCCESSFUL);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the forced offer comes back with the screen
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        LearnStageTest.tapButton("现在下载");
        progress = LearnStageTest.top();
        reach(DownloadManager.STATUS_RUNNING);
        assertTrue(progress.isShowing());
        // a package that is not the one offered (its md5 differs) is not installed; the offer comes back
        saved("PK\u0003\u0004another apk");
        reach(DownloadManager.STATUS_SUCCESSFUL);
        assertFalse(progress.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        LearnStageTest.tapButton("现在下载");
        saved("PK\u0003\u0004recite stand-in apk");
        reach(DownloadManager.STATUS_SUCCESSFUL);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void refusingAForcedUpgradeClosesMain() {
        MainActivity main = offered(true);
        Dialog offer = LearnStageTest.top();
        back(offer);
        assertTrue(offer.isShowing());
        assertTrue(main.isFinishing());
        main = MainScreenTest.openMain();
        LearnStageTest.tapButton("稍后再说");
        assertTrue(main.isFinishing());
    }
}
