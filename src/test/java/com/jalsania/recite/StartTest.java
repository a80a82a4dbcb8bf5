/*
 * Robolectric scenarios for app start. WelcomeActivity leads to the three-page GuidanceActivity
 * and then LoginActivity, or, once IS_FIRST_RUN is false in PrefsStore, straight to login after a
 * delay. A restart against a server clock moved ahead checks that the app's server time follows it
 * and that the subject list is cached both in SubjectCache and under KEY_ALL_SUBJECTS in
 * AppConfig.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalsania.recite.activity.GuidanceActivity;
import com.jalsania.recite.activity.LoginActivity;
import com.jalsania.recite.activity.WelcomeActivity;
import com.jalsania.recite.entity.net.SubjectsBean;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;
import unnamed.AppStatusManager;
import unnamed.PrefsStore;
import unnamed.SubjectCache;

/** The start: first run and later run, and what Core.onCreate fetches from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    @Test
    public void firstRunShowsTheIntroThenLogin() {
        Harness.launch(WelcomeActivity.class);
        Activity guidance = Harness.next();
        assertTrue(guidance instanceof GuidanceActivity);
        ViewPager pager = guidance.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The last page is laid out by settling, then the enter text is taken from the pager's
        // last child; its click opens login and finishes the guidance screen.
        pager.setCurrentItem(2);
        Harness.settle();
        TextView enter = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.mTextViewEnter);
        assertEquals("进入>", enter.getText().toString());
        enter.performClick();
        assertTrue(Harness.next() instanceof LoginActivity);
        assertTrue(guidance.isFinishing());
    }

    @Test
    public void laterRunWaitsThenShowsLogin() {
        PrefsStore.getInstance().putBoolean("IS_FIRST_RUN", false);
        WelcomeActivity welcome = Harness.launch(WelcomeActivity.class);
        // No activity starts before two seconds of simulated time pass; then login starts and
        // welcome finishes.
        assertNull(Harness.next());
        Harness.wait(Duration.ofSeconds(2));
        assertTrue(Harness.next() instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startSyncsTheClockAndCachesTheSubjects() {
        Harness.server.advanceDays(3);
        Harness.restart();
        // The offset between server time and the local clock must be three days, 259,200,000 ms,
        // within a one-minute tolerance.
        long offset = AppStatusManager.getInstance().getServerTime() - System.currentTimeMillis();
        assertEquals(3 * 86400000L, offset, 60000L);
        List<SubjectsBean.Subject> subjects = new SubjectCache().getSubjects();
        assertEquals("政治", subjects.get(0).name);
        assertEquals(subjects, ((SubjectsBean) AppConfig.get("KEY_ALL_SUBJECTS")).subjects);
        // an answer without its subject list keeps the subjects there are
        Harness.server.dropData("book/subjects.json", "subjects");
        // The cached name is read before and after settle, so it holds both while the changed
        // answer may still be pending and once it has arrived.
        assertEquals("政治", new SubjectCache().getSubjects().get(0).name);
        Harness.settle();
        assertEquals("政治", new SubjectCache().getSubjects().get(0).name);
    }
}
