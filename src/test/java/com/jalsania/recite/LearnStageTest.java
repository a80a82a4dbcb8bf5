/*
 * Robolectric tests of the learning-stage screen, reached through ActivityRouter and built by
 * Harness.next. MainScreenTest.logIn creates and logs in an account on Harness.server, either with
 * no stage yet or with a given stage id. The tests then tap stage rows, save through the menu and
 * check the marks, the saved preference, the user session and the screen that opens next. Dialog
 * helpers find the give-up dialog that is on top and press its buttons by their text. Back goes
 * through MainScreenTest.back, which sends a key down and key up and then settles.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsania.recite.activity.LearnStageActivity;
import com.jalsania.recite.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityRouter;
import unnamed.PrefsStore;
import unnamed.UserSessionManager;

/** Choosing the learning stage, and Back on its screen. */
@RunWith(RobolectricTestRunner.class)
public class LearnStageTest extends AppTestCase {

    /**
     * The route string makes the router start the learning-stage activity; Harness.next builds it
     * and settles its stage request.
     */
    static LearnStageActivity open() {
        ActivityRouter.startActivity(Robolectric.setupActivity(Activity.class), "www.7wenta.com/learnstage", null);
        return (LearnStageActivity) Harness.next();
    }

    /**
     * A row counts as chosen when its select image is visible; getStageViews hands out the
     * screen's rows in display order.
     */
    static boolean marked(LearnStageActivity screen, int row) {
        return LearnStageActivity.getStageViews(screen)[row].findViewById(R.id.mImageViewSelect).getVisibility() == View.VISIBLE;
    }

    /**
     * Saving sends a request, so the test settles before checking its toast, preferences or the
     * next screen.
     */
    static void save(LearnStageActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.mMenuSave);
        Harness.settle();
    }

    /** The dialog shown last among those still showing. */
    static Dialog top() {
        // getShownDialogs also keeps dialogs that have been dismissed, so the loop keeps the last
        // entry that is still showing and skips any closed ones shown after it.
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            top = dialog.isShowing() ? dialog : top;
        }
        return top;
    }

    /** Taps the button of the dialog on top. */
    static void tapButton(String text) {
        // Buttons sit as TextView children of the dialog's foot view and are matched by their
        // exact text; a missing text fails the test rather than tapping nothing.
        ViewGroup foot = top().findViewById(R.id.mViewFoot);
        for (int i = 0; i < foot.getChildCount(); i++) {
            if (foot.getChildAt(i) instanceof TextView && ((TextView) foot.getChildAt(i)).getText().toString().equals(text)) {
                foot.getChildAt(i).performClick();
                Harness.settle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void newUserChoosesAStageAndSeesMain() {
        // A user with no stage yet, and a plan on the server for book 101 and chapter 1001 that
        // Main shows once the stage is saved.
        MainScreenTest.logIn(null);
        MainScreenTest.plan("101", "1001", 10);
        LearnStageActivity screen = open();
        assertEquals(2, LearnStageActivity.getStageViews(screen).length);
        assertFalse(marked(screen, 0) || marked(screen, 1));
        // Saving with no row marked is refused with a toast, and the screen stays open.
        save(screen);
        assertEquals("请选择一个学习阶段", ShadowToast.getTextOfLatestToast());
        LearnStageActivity.getStageViews(screen)[0].performClick();
        assertTrue(marked(screen, 0));
        save(screen);
        // Choosing row 0 stores stage id "2"; in changedStageIsSaved, row 1 stores "3".
        assertEquals("2", PrefsStore.getInstance().getString("LEARN_STATE_ID", ""));
        assertEquals("高中", UserSessionManager.getUser().phaseName);
        assertTrue(screen.isFinishing());
        // the stand-in keeps the stage: the plan made for it shows on Main
        MainActivity main = (MainActivity) Harness.next();
        assertEquals("开始背诵", MainScreenTest.text(main, R.id.mButtonRecite));
    }

    @Test
    public void changedStageIsSaved() {
        // A user already on stage "2", which is why row 0 shows as marked when the screen opens.
        MainScreenTest.logIn("2");
        LearnStageActivity screen = open();
        assertTrue(marked(screen, 0));
        LearnStageActivity.getStageViews(screen)[1].performClick();
        assertTrue(marked(screen, 1) && !marked(screen, 0));
        save(screen);
        assertEquals("学习阶段修改成功 ", ShadowToast.getTextOfLatestToast());
        assertEquals("3", PrefsStore.getInstance().getString("LEARN_STATE_ID", ""));
        assertTrue(Harness.next() instanceof MainActivity);
    }

    @Test
    public void retryAfterANetworkErrorAndGiveUpOnBackOrUp() {
        MainScreenTest.logIn("2");
        // The stage-list request fails, so the screen shows its retry image instead of rows.
        Harness.server.failPath("book/studyPhases.json");
        LearnStageActivity screen = open();
        View retry = screen.findViewById(R.id.mImageViewNetError);
        assertTrue(retry.isShown());
        Harness.server.clearFailures();
        // The retry is pressed after clearClearFailures has cleared the failure, so the reload
        // succeeds and the two rows appear.
        retry.performClick();
        Harness.settle();
        assertFalse(retry.isShown());
        assertEquals(2, LearnStageActivity.getStageViews(screen).length);
        // For a user who already has a stage, Back opens a give-up confirmation rather than
        // leaving.
        MainScreenTest.back(screen);
        Dialog giveUp = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃", MainScreenTest.text(giveUp.getWindow().getDecorView(), R.id.mTextViewTitle));
        tapButton("取消");
        assertFalse(giveUp.isShowing() || screen.isFinishing());
        // The Up item opens the same confirmation, and only its confirm button finishes the
        // screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        tapButton("确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newUserLeavesWithTwoBacks() {
        // A user with no stage gets the exit-on-second-Back behaviour: the first Back only shows a
        // toast.
        MainScreenTest.logIn(null);
        LearnStageActivity screen = open();
        MainScreenTest.back(screen);
        assertEquals("再次点击返回退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        MainScreenTest.back(screen);
        assertTrue(screen.isFinishing());
    }
}
