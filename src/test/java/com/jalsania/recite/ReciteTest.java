/*
 * Robolectric scenarios that drive the recite session end to end through the app's screens. They
 * start it from the main button or from a ReciteOperation of each type, answer choice and essay
 * pages, leave and resume, give up, self-check, open a question's examination point and read the
 * result page. Each test seeds a plan with Recite.plan, starts an activity, walks pages with
 * Recite.next and Recite.answer, and takes each newly started activity from Harness.next. Results
 * are read from the report rows, where selected progress images count as stars; find is also used
 * by ReciteTestScreenTest to press dialog buttons by their text.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.activity.CongratulationActivity;
import com.jalsania.recite.activity.FinishedActivity;
import com.jalsania.recite.activity.KnowledgeContentActivity;
import com.jalsania.recite.activity.ReciteVerifyActivity;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.view.ReciteReportView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChoiceTopicFragment;
import unnamed.EssayQuestionFragment;
import unnamed.KnowledgeCompilingFragment;
import unnamed.ReciteApi;

/** Reciting: the session, its other ways in, resume, give up, self-check, the result pages. */
@RunWith(RobolectricTestRunner.class)
public class ReciteTest extends AppTestCase {

    @Test
    public void recitesTodaysPointAnswersAndSeesTheReport() {
        // The plan is seeded before the main screen opens; the recite button clicked next starts
        // the session whose pages are checked below.
        Recite.plan("101", "1001", 2);
        Activity main = MainScreenTest.openMain();
        main.findViewById(R.id.mButtonRecite).performClick();
        // Harness.next hands back the activity the click started, so it is called after the click
        // and before any page of the session is read.
        Activity recite = Harness.next();
        assertEquals("货币的本质", Recite.text(Recite.page(recite).getView(), R.id.mTextViewTitle));
        // The first page is the point's content; next moves to a choice question, and answering it
        // wrong must make the answer area visible on that same fragment.
        Recite.next(recite);
        Fragment choice = Recite.page(recite);
        Recite.answer(recite, false);
        assertEquals(View.VISIBLE, choice.getView().findViewById(R.id.mLinearLayoutAnswer).getVisibility());
        Recite.next(recite);
        Fragment essay = Recite.page(recite);
        assertTrue(essay instanceof EssayQuestionFragment);
        ((TextView) essay.getView().findViewById(R.id.mEditText)).setText("货币的本质是一般物");
        // The typed answer differs from the reference, so after submit the answer view holds a
        // Spanned of the reference text with exactly three ForegroundColorSpan instances across
        // its whole length.
        Recite.tap(essay, R.id.mButtonSubmit);
        Spanned diff = (Spanned) ((TextView) essay.getView().findViewById(R.id.mTextViewAnswer)).getText();
        assertEquals("货币的本质是一般等价物。", diff.toString());
        assertEquals(3, diff.getSpans(0, diff.length(), ForegroundColorSpan.class).length);
        // Another choice page follows the essay, answered correctly this time, and the page after
        // it is the compiling page.
        Recite.next(recite);
        assertTrue(Recite.page(recite) instanceof ChoiceTopicFragment);
        Recite.answer(recite, true);
        Recite.next(recite);
        assertTrue(Recite.page(recite) instanceof KnowledgeCompilingFragment);
        // Clicking the first item of mLinearLayoutContent expands it, which shows as its content
        // text no longer being single-line.
        View item = ((ViewGroup) Recite.page(recite).getView().findViewById(R.id.mLinearLayoutContent)).getChildAt(0);
        item.performClick();
        assertFalse(((TextView) item.findViewById(R.id.mTextViewContent)).isSingleLine());
        Activity result = Recite.finish(recite);
        assertTrue(result instanceof FinishedActivity);
        // The first report row is a ReciteReportView with its first progress image selected;
        // setProgress(0) clears that image, so the row's stars follow setProgress.
        ReciteReportView row = (ReciteReportView) ((LinearLayout) result.findViewById(R.id.mLinearLayoutReports)).getChildAt(0);
        assertEquals("货币的本质", Recite.text(row, R.id.mTextViewName));
        assertTrue(row.findViewById(R.id.mImageViewProgress1).isSelected());
        row.setProgress(0);
        assertFalse(row.findViewById(R.id.mImageViewProgress1).isSelected());
        // The main screen opened at the start is read again after the session, and its new-point
        // counter now reads 1.
        assertEquals("1", MainScreenTest.text(main, R.id.mTextViewNowNewPoint));
        // Confirming on the result page starts a session on the next point; settle lets its page
        // load before the title is read.
        result.findViewById(R.id.mButtonConfirm).performClick();
        Activity nextPoint = Harness.next();
        Harness.settle();
        assertEquals("货币的职能（1）", Recite.text(Recite.page(nextPoint).getView(), R.id.mTextViewTitle));
    }

    @Test
    public void otherWaysIn() {
        // The returned plan is reused for every operation built in this test.
        SubjectPlan.Plan plan = Recite.plan("101", "1001", 2);
        ReciteOperation free = Recite.operation(ReciteOperation.TYPE_FREE_RECITE, plan);
        // A free recite of point 1003 still opens on the content title checked below, and its
        // result row shows two stars.
        free.freeRecitePoint = "1003";
        Activity recite = Recite.start(free);
        assertEquals("货币的本质", title(recite));
        assertEquals(2, stars(Recite.finish(recite)));
        // Unlike the regular session of the first test, the free recite leaves the main screen's
        // new-point counter at 0.
        assertEquals("0", MainScreenTest.text(MainScreenTest.openMain(), R.id.mTextViewNowNewPoint));
        // Another round opens on the next point's title, while restarting today goes back to the
        // first point's title.
        assertEquals("货币的职能（1）", title(Recite.start(Recite.operation(ReciteOperation.TYPE_ANOTHER_ROUND, plan))));
        assertEquals("货币的本质", title(Recite.start(Recite.operation(ReciteOperation.TYPE_RESTART_TODAY, plan))));
        // After the server clock moves one day, a start through Recite.today("1") opens on a
        // choice page instead of content, and finishing it gives three stars.
        Harness.server.advanceDays(1);
        Activity review = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.today("1")));
        assertTrue(Recite.page(review) instanceof ChoiceTopicFragment);
        assertEquals(3, stars(Recite.finish(review)));
    }

    @Test
    public void aWrongAnswerComesBackAndTheSecondMissBringsTheContentFirst() {
        // The first next leaves the content page; the first choice is missed and the following
        // question is answered right.
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2)));
        Recite.next(recite);
        Recite.answer(recite, false);
        Recite.next(recite);
        Recite.answer(recite, true);
        Recite.next(recite);
        // The missed choice question comes back and is missed a second time.
        assertTrue(Recite.page(recite) instanceof ChoiceTopicFragment);
        Recite.answer(recite, false);
        Recite.next(recite);
        // The second miss brings the point's content page first, and only the next step returns to
        // a choice question.
        assertEquals("货币的本质", title(recite));
        Recite.next(recite);
        assertTrue(Recite.page(recite) instanceof ChoiceTopicFragment);
    }

    @Test
    public void aQuestionAnsweredWrongStaysWrongInTheReportAndIsConsolidatedFirst() {
        // The main button starts this session and it is finished at once, leaving two stars on its
        // row.
        Recite.plan("102", "1015", 1);
        MainScreenTest.openMain().findViewById(R.id.mButtonRecite).performClick();
        Activity result = Recite.finish(Harness.next());
        assertEquals(2, stars(result));
        // Confirming starts the following session, where the first choice question is answered
        // wrong.
        result.findViewById(R.id.mButtonConfirm).performClick();
        Activity recite = Harness.next();
        Harness.settle();
        Recite.next(recite);
        Recite.answer(recite, false);
        Recite.next(recite);
        // That wrong answer drops the row to one star, and afterwards the main button's label
        // changes; clicking it opens a page whose question is the missed one.
        assertEquals(1, stars(Recite.finish(recite)));
        Activity main = MainScreenTest.openMain();
        assertEquals("巩固薄弱知识点", MainScreenTest.text(main, R.id.mButtonRecite));
        main.findViewById(R.id.mButtonRecite).performClick();
        assertEquals("简述差额选举的优点。", Recite.text(Recite.page(Harness.next()).getView(), R.id.mTextViewQuestion));
    }

    @Test
    public void anotherRoundWithNoNewPointEnds() {
        SubjectPlan.Plan plan = Recite.plan("102", "1015", 2);
        for (String point : new String[] {"1017", "1019"}) {
            // Points 1017 and 1019 are finished through the API, and settle lets those requests
            // complete before the round starts.
            ReciteApi.finishRecite("102", point, 1, "{}", 60, new Recite.Answer<>());
        }
        Harness.settle();
        // With no new point left, the round shows a toast and its activity is already finishing.
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_ANOTHER_ROUND, plan));
        assertEquals("没有新的知识点了哦", ShadowToast.getTextOfLatestToast());
        assertTrue(recite.isFinishing());
    }

    @Test
    public void leavesHalfWayAndComesBack() {
        // The same operation object starts the session both times, so the second start finds the
        // state left by the first.
        ReciteOperation operation = Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2));
        Activity recite = Recite.start(operation);
        Recite.next(recite);
        Recite.answer(recite, true);
        // After leaving once the choice was answered, starting again shows the retrive_last toast
        // and restores the choice page with choice B still selected.
        Recite.leave();
        Activity again = Recite.start(operation);
        assertEquals(again.getString(R.string.retrive_last), ShadowToast.getTextOfLatestToast());
        Fragment page = Recite.page(again);
        assertTrue(page instanceof ChoiceTopicFragment);
        assertTrue(page.getView().findViewById(R.id.mTextViewChoiceB).isSelected());
    }

    @Test
    public void givesUpAfterConfirming() {
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2)));
        // The close button opens a dialog; find locates its button by the recite_give_up_confirm
        // text, and pressing it finishes the activity.
        recite.findViewById(R.id.mButtonClose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), recite.getString(R.string.recite_give_up_confirm)).performClick();
        assertTrue(recite.isFinishing());
    }

    @Test
    public void selfChecksAContentPage() {
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2)));
        // The verify button on the content page opens ReciteVerifyActivity, whose essay fragment
        // in R.id.container shows the point title as its question.
        Recite.tap(Recite.page(recite), R.id.mButtonVerify);
        Activity verify = Harness.next();
        assertTrue(verify instanceof ReciteVerifyActivity);
        Fragment essay = verify.getFragmentManager().findFragmentById(R.id.container);
        assertEquals("货币的本质", Recite.text(essay.getView(), R.id.mTextViewQuestion));
        ((TextView) essay.getView().findViewById(R.id.mEditText)).setText("货币是从商品中分离出来的");
        // After submitting a partial answer, the answer text starts with the typed words followed
        // by more; the next button then closes the verify screen.
        Recite.tap(essay, R.id.mButtonSubmit);
        assertTrue(Recite.text(essay.getView(), R.id.mTextViewAnswer).startsWith("货币是从商品中分离出来的、固定地充当"));
        Recite.tap(essay, R.id.mButtonNext);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void opensTheExaminationPointOfAQuestion() {
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("101", "1001", 2)));
        Recite.next(recite);
        Recite.answer(recite, true);
        // Tapping the examination point of an answered choice opens KnowledgeContentActivity for
        // that point, where the next button is hidden.
        Recite.tap(Recite.page(recite), R.id.mTextViewExaminationPoint);
        Activity content = Harness.next();
        Harness.settle();
        assertTrue(content instanceof KnowledgeContentActivity);
        assertEquals("货币的本质", Recite.text(content.findViewById(R.id.container), R.id.mTextViewTitle));
        assertEquals(View.GONE, content.findViewById(R.id.mButtonNext).getVisibility());
    }

    @Test
    public void congratulatesOnTheDaysAndThePlansFinish() {
        SubjectPlan.Plan plan = Recite.plan("102", "1015", 2);
        // Confirming the day's finished session opens CongratulationActivity with the daily-finish
        // text.
        Activity result = Recite.finish(Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, plan)));
        result.findViewById(R.id.mButtonConfirm).performClick();
        Activity daily = Harness.next();
        assertTrue(daily instanceof CongratulationActivity);
        assertEquals(daily.getString(R.string.congratulation_for_the_daily_finish), Recite.text(daily.getWindow().getDecorView(), R.id.mTextViewCongratulation));
        // Another round finished and confirmed the same day gives the message about finishing the
        // plan one day early.
        result = Recite.finish(Recite.start(Recite.operation(ReciteOperation.TYPE_ANOTHER_ROUND, plan)));
        result.findViewById(R.id.mButtonConfirm).performClick();
        Activity early = Harness.next();
        assertEquals("恭喜你提前1天完成了政治的背诵计划！", Recite.text(early.getWindow().getDecorView(), R.id.mTextViewCongratulation));
    }

    @Test
    public void showsTheImagesOfAPageLoadedWithTheSessionCookie() {
        // Book 104's first page carries one ImageSpan whose drawable is a BitmapDrawable, and the
        // test server records that the image request came with the cookie.
        Activity recite = Recite.start(Recite.operation(ReciteOperation.TYPE_START_RECITE, Recite.plan("104", "1035", 2)));
        TextView content = Recite.page(recite).getView().findViewById(R.id.mTextViewContent);
        ImageSpan[] images = ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertTrue(images[0].getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(Harness.server.imageCookieSeen());
    }

    /**
     * Reads mTextViewTitle from the current page fragment of the given activity.
     */
    private static String title(Activity recite) {
        return Recite.text(Recite.page(recite).getView(), R.id.mTextViewTitle);
    }

    /**
     * Counts the selected images among the five progress images of the first report row; a row
     * with three selected returns 3.
     */
    private static int stars(Activity result) {
        View row = ((ViewGroup) result.findViewById(R.id.mLinearLayoutReports)).getChildAt(0);
        int stars = 0;
        for (int id : new int[] {R.id.mImageViewProgress1, R.id.mImageViewProgress2, R.id.mImageViewProgress3,
                R.id.mImageViewProgress4, R.id.mImageViewProgress5}) {
            stars += row.findViewById(id).isSelected() ? 1 : 0;
        }
        return stars;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly,
     * checking a view before its children; returns null when nothing matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
