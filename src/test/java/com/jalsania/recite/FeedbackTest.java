/*
 * Robolectric tests of the feedback screen. Each test reaches the screen through ActivityRouter
 * with a route string, then builds the started activity with Harness.next. The screen is driven
 * through its views and menu items, and Harness.settle or Harness.wait lets the app's requests and
 * delayed tasks finish. Results are checked on the screen, in the latest toast and in what
 * Harness.server recorded. AppTestCase runs Harness.reset after each test.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsania.recite.activity.FeedBackActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityRouter;

/** The FAQ (open and close, kept for when the network fails) and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestCase {

    /**
     * The screen is started from a bare activity the way the app's router starts it; Harness.next
     * drops any older started intents and creates and resumes only the newest.
     */
    private static FeedBackActivity open() {
        ActivityRouter.startActivity(Robolectric.setupActivity(Activity.class), "www.7wenta.com/feedback", null);
        return (FeedBackActivity) Harness.next();
    }

    /**
     * getChildAt counts only the rows the ListView has laid out, so this works only for positions
     * already drawn on screen.
     */
    private static View row(FeedBackActivity screen, int position, int id) {
        return ((ListView) screen.findViewById(R.id.mListView)).getChildAt(position).findViewById(id);
    }

    @Test
    public void faqAnswersOpenAndCloseAndOutlastTheNetwork() {
        FeedBackActivity screen = open();
        // Delayed main-looper tasks run for 100 ms and then settle, so the FAQ list is loaded and
        // laid out before row 0 is read.
        Harness.wait(Duration.ofMillis(100));
        assertEquals("怎样制定背诵计划？", ((TextView) row(screen, 0, R.id.mTextViewQuestion)).getText().toString());
        View answer = row(screen, 0, R.id.mTextViewAnswer);
        assertEquals(View.GONE, answer.getVisibility());
        row(screen, 0, R.id.mTextViewQuestion).performClick();
        // 600 ms lets the open animation run to its end; answer is the same view throughout, so
        // each height check sees that one row.
        Harness.wait(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getHeight() > 0);
        row(screen, 0, R.id.mTextViewQuestion).performClick();
        Harness.wait(Duration.ofMillis(600));
        assertEquals(0, answer.getHeight());

        // With the FAQ request now failing, a second screen still lists the three entries the
        // first one loaded.
        Harness.server.failPath("feedback/showFAQs.json");
        assertEquals(3, ((ListView) open().findViewById(R.id.mListView)).getAdapter().getCount());
    }

    @Test
    public void feedbackIsSentThenTheScreenCloses() {
        FeedBackActivity screen = open();
        ((EditText) screen.findViewById(R.id.mEditTextContent)).setText("背完的知识点能再复习吗");
        // Submitting goes through the options menu item, as a tap on the action bar would.
        shadowOf(screen).clickMenuItem(R.id.mMenuCommit);
        // The send is a network request, so the test settles before reading what Harness.server
        // received.
        Harness.settle();
        assertEquals("[背完的知识点能再复习吗]", Harness.server.feedback().toString());
        assertEquals("提交成功，我们会马上处理", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void textsShorterThanFiveOrLongerThan300AreRefused() {
        FeedBackActivity screen = open();
        EditText content = screen.findViewById(R.id.mEditTextContent);
        // Four characters is one below the minimum of five, and the refusal toast shows without
        // any settle.
        content.setText("1234");
        shadowOf(screen).clickMenuItem(R.id.mMenuCommit);
        assertEquals("至少输入5个字符，问题描述越详细会越快被处理哦", ShadowToast.getTextOfLatestToast());
        // 301 characters is one past the limit of 300.
        content.setText("字".repeat(301));
        shadowOf(screen).clickMenuItem(R.id.mMenuCommit);
        Harness.settle();
        assertEquals("字数过长，输入不可超过300字哦", ShadowToast.getTextOfLatestToast());
        // Neither refused text reached the server, and the screen stays open for another try.
        assertTrue(Harness.server.feedback().isEmpty());
        assertFalse(screen.isFinishing());
    }
}
