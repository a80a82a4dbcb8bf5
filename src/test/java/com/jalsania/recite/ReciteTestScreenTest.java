/*
 * Robolectric scenarios for the test screen that quizzes points already learned. It is reached
 * from the main screen, from the main recite button when that offers consolidation, or through
 * ActivityRouter with a JSON-encoded ReciteOperation. learn marks points finished through
 * ReciteApi, start combines a plan, two learned points and route, and reports flattens the result
 * page into name and star pairs so one assertion covers every row. Dialog buttons are pressed by
 * text through ReciteTest.find.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.activity.FinishedActivity;
import com.jalsania.recite.activity.MainActivity;
import com.jalsania.recite.activity.ReciteTestActivity;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.net.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityRouter;
import unnamed.EssayQuestionFragment;
import unnamed.ReciteApi;

/** Tests of what was learned: today's test, consolidating, closing, nothing to test, a load error. */
@RunWith(RobolectricTestRunner.class)
public class ReciteTestScreenTest extends AppTestCase {

    @Test
    public void testsTodayGetsOneWrongAndSeesTheStarsFall() {
        Recite.plan("101", "1001", 2);
        // Two learned points give a test of three questions, shown as progress 1 of 3.
        learn("101", "1003", "1004");
        MainActivity main = MainScreenTest.openMain();
        main.findViewById(R.id.mTextViewTestToday).performClick();
        Activity test = Harness.next();
        ProgressBar progress = test.findViewById(R.id.mProgressBar);
        assertEquals("1/3", progress.getProgress() + "/" + progress.getMax());
        // A wrong first answer moves on to an essay page and raises the progress to 2.
        Recite.answer(test, false);
        Recite.next(test);
        assertTrue(Recite.page(test) instanceof EssayQuestionFragment);
        assertEquals(2, progress.getProgress());
        // The point with the wrong answer gets one star, the other three.
        Activity result = Recite.finish(test);
        assertTrue(result instanceof FinishedActivity);
        assertEquals("货币的本质 1, 货币的职能 3", reports(result));
        result.findViewById(R.id.mButtonConfirm).performClick();
        MainActivity after = (MainActivity) Harness.next();
        ((ViewPager) after.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // The book tree sits on the pager's second page; expanding the unit row and then the
        // lesson row puts the point at adapter position 2, whose star field holds the lowered
        // value 1.
        ListView tree = after.findViewById(R.id.mListView);
        MainScreenTest.tapRow(tree, "第一单元 生活与消费");
        MainScreenTest.tapRow(tree, "第一课 神奇的货币");
        assertEquals(1, ((Book.TreeNode) tree.getAdapter().getItem(2)).star);
    }

    @Test
    public void consolidatesTheWeakPointsFromTheMainButton() {
        Recite.plan("102", "1015", 2);
        // With points 1017 and 1019 learned, the main button's label switches, and finishing the
        // session it starts right away shows both points at three stars.
        learn("102", "1017", "1019");
        MainActivity main = MainScreenTest.openMain();
        assertEquals("巩固薄弱知识点", MainScreenTest.text(main, R.id.mButtonRecite));
        main.findViewById(R.id.mButtonRecite).performClick();
        Activity result = Recite.finish(Harness.next());
        assertEquals("人民民主专政 3, 民主选举 3", reports(result));
    }

    @Test
    public void closesOnlyAfterConfirming() {
        Activity test = start(ReciteOperation.TYPE_TEST_TODAY, "101", "1001");
        test.findViewById(R.id.mButtonClose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the close dialog keeps the screen open; closing again and confirming finishes
        // it.
        tap(dialog, test.getString(R.string.recite_test_give_up_cancel));
        assertFalse(test.isFinishing());
        test.findViewById(R.id.mButtonClose).performClick();
        tap(ShadowDialog.getLatestDialog(), test.getString(R.string.recite_give_up_confirm));
        assertTrue(test.isFinishing());
    }

    @Test
    public void nothingToTestOnAFreshPlanLeadsToMain() {
        Recite.plan("101", "1001", 2);
        // A fresh plan with nothing learned shows a dialog at once, and its confirm button opens
        // MainActivity and finishes the test screen.
        Activity test = route(ReciteOperation.TYPE_TEST_TODAY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog, test.getString(R.string.recite_test_nothing_confirm));
        assertTrue(Harness.next() instanceof MainActivity);
        assertTrue(test.isFinishing());
    }

    @Test
    public void aLoadErrorIsRetriedByATap() {
        // The test query fails first, so the error view shows; after failures are cleared, tapping
        // it reloads, hides it, and the progress bar's max becomes 3.
        Harness.server.failPath("user/queryTest.json");
        Activity test = start(ReciteOperation.TYPE_TEST_TODAY, "101", "1001");
        View error = test.findViewById(R.id.mViewNetError);
        assertEquals(View.VISIBLE, error.getVisibility());
        Harness.server.clearFailures();
        error.performClick();
        Harness.settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(3, ((ProgressBar) test.findViewById(R.id.mProgressBar)).getMax());
    }

    /** A plan on the book's chapter with the given points learned (every question right). */
    private static Activity start(int type, String bookId, String chapter) {
        Recite.plan(bookId, chapter, 2);
        learn(bookId, "1003", "1004");
        return route(type);
    }

    private static void learn(String bookId, String... points) {
        for (String point : points) {
            // Each point is finished with the value 1 and a body marking it as a quiz; settle
            // afterwards lets every request complete before the caller reads state.
            ReciteApi.finishRecite(bookId, point, 1, "{\"quiz\":true}", 60, new Recite.Answer<>());
        }
        Harness.settle();
    }

    /** The test screen as the schedule page starts it (route and JSON), loaded. */
    private static Activity route(int type) {
        // A bare setup activity is the launch context, and the operation for today's schedule is
        // serialized with fastjson as the route's argument.
        ActivityRouter.startActivity(Robolectric.setupActivity(Activity.class), "www.7wenta.com/recite_test",
                JSON.toJSONString(Recite.operation(type, Recite.today("1"))));
        Activity test = Harness.next();
        assertTrue(test instanceof ReciteTestActivity);
        return test;
    }

    /** The result page's rows: name and stars. */
    private static String reports(Activity result) {
        StringBuilder rows = new StringBuilder();
        android.view.ViewGroup list = result.findViewById(R.id.mLinearLayoutReports);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int stars = 0;
            for (int id : new int[] {R.id.mImageViewProgress1, R.id.mImageViewProgress2, R.id.mImageViewProgress3,
                    R.id.mImageViewProgress4, R.id.mImageViewProgress5}) {
                stars += row.findViewById(id).isSelected() ? 1 : 0;
            }
            // Rows are joined with ", ", so two rows read like "name 1, name 3".
            rows.append(i > 0 ? ", " : "").append(Recite.text(row, R.id.mTextViewName)).append(' ').append(stars);
        }
        return rows.toString();
    }

    private static void tap(Dialog dialog, String text) {
        // Settling after the click lets its effects land before the caller's next assertion.
        ReciteTest.find(dialog.getWindow().getDecorView(), text).performClick();
        Harness.settle();
    }
}
