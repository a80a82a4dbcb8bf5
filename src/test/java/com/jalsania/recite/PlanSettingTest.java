/*
 * Robolectric tests drive the plan, textbook version, exam outline and subject screens through the
 * app's own routes and clicks, then check what the screens show and what plan the server side
 * holds. Each test logs in first through logIn, since openPlan and storedPlan both send requests
 * for that user. openPlan and storedPlan both use subject id "1", so a plan saved on the opened
 * screen is the one storedPlan reads back. list lays out a screen's ListView so tests can click
 * real rows, and into captures a request's bean for storedPlan.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.activity.ExaminationPointSettingActivity;
import com.jalsania.recite.activity.MainActivity;
import com.jalsania.recite.activity.RecitePlanSettingActivity;
import com.jalsania.recite.activity.UserCenterActivity;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.TitleExaminationPoint;
import com.jalsania.recite.entity.net.BookInfo;
import com.jalsania.recite.entity.net.SubjectPlan;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityRouter;
import unnamed.AppStatusManager;
import unnamed.LocationClient;
import unnamed.NetResponseBean;
import unnamed.ReciteApi;
import unnamed.ToastUtil;
import unnamed.UserInfoHandler;

/** Setting a plan (book, chapters, end date), the textbook version, the exam outline and the subject. */
@RunWith(RobolectricTestRunner.class)
public class PlanSettingTest extends AppTestCase {

    @After
    public void noProvince() {
        // The province is a static field that only locatedProvinceOutlineComesFirst sets, so it is
        // cleared after every test to keep later tests from seeing a located province.
        LocationClient.province = null;
    }

    /** Logs a user of stage {@code phase} in, as the login screen would. */
    static void logIn(String phase) {
        // The same encrypted password is stored for the account and sent at login, so the login
        // matches, and settle lets its answer be handled before any screen reads the user.
        Harness.server.addAccount("13800138000", ToastUtil.encrypt("secret12"), phase);
        ReciteApi.login("13800138000", ToastUtil.encrypt("secret12"), new UserInfoHandler());
        Harness.settle();
    }

    /** The plan screen for 政治, reached by the route and JSON that main's "no plan" button sends. */
    static ActivityController<RecitePlanSettingActivity> openPlan(String phase) {
        // Subject id "1" is the id storedPlan fetches, so a plan saved on this screen is read back
        // there.
        PhaseSubject subject = new PhaseSubject(phase, "1", null);
        subject.subjectName = "政治";
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only records the intent; the activity is then built from the application's
        // next started intent, so it gets the same extras the app would send.
        ActivityRouter.startActivity(main, "www.7wenta.com/reciteplansetting", JSON.toJSONString(subject));
        ActivityController<RecitePlanSettingActivity> plan = Robolectric.buildActivity(RecitePlanSettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Harness.settle();
        return plan;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen's list, laid out so that its rows exist. */
    static ListView list(Activity a) {
        ListView list = a.findViewById(R.id.mListView);
        // A ListView creates its row views only after measure and layout, so without these calls
        // getChildAt returns null; the width is exact at 480 and the height unspecified before the
        // 480 by 800 layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Collects the bean of a request's answer. */
    static <T extends NetResponseBean> NetHandler<T> into(Object[] answer) {
        // The array is the result slot the anonymous handler can write to; onFailure leaves it
        // null, which storedPlan takes as no plan.
        return new NetHandler<T>() {
            @Override
            public void onSuccess(NetResult result, T bean, Object tag) {
                answer[0] = bean;
            }

            @Override
            public void onFailure(NetResult result, Object tag) {
            }
        };
    }

    /** The 政治 plan as the stand-in has it, or null. */
    static SubjectPlan.Plan storedPlan() {
        Object[] plan = new Object[1];
        ReciteApi.fetchPlan("1", into(plan));
        Harness.settle();
        // A failed request or an answer with no bean both come out as null, which
        // savingWithoutChaptersIsRefused relies on.
        return plan[0] == null ? null : ((SubjectPlan) plan[0]).plan;
    }

    @Test
    public void newPlanWithTwoChaptersIsSavedAndMainShowsIt() {
        logIn("2");
        ActivityRouter.startActivity(Robolectric.setupActivity(Activity.class), "www.7wenta.com/main", null);
        MainActivity main = (MainActivity) Harness.next();
        main.findViewById(R.id.mButtonSetPlan).performClick();
        RecitePlanSettingActivity plan = (RecitePlanSettingActivity) Harness.next();
        assertEquals("政治 经济生活（必修一）", text(plan.getWindow().getDecorView(), R.id.mTextViewReciteType));
        ListView chapters = list(plan);
        // Two chapters are listed; clicking both selects them, and the screen then totals 8
        // points, the same count the saved plan holds below.
        assertEquals(2, chapters.getCount());
        chapters.getChildAt(0).performClick();
        chapters.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, plan.findViewById(R.id.mTextViewIsRecommend).getVisibility());
        assertEquals("8个", text(plan.findViewById(R.id.mViewTotalPoint), R.id.mTextViewInfo));
        shadowOf(plan).clickMenuItem(R.id.action_save_plan);
        Harness.settle();
        assertTrue(plan.isFinishing());
        assertEquals(8, storedPlan().leftNodesCount);
        // Once a plan exists, main hides the set-plan button and offers reciting instead.
        assertFalse(main.findViewById(R.id.mButtonSetPlan).isShown());
        assertEquals("开始背诵", text(main.getWindow().getDecorView(), R.id.mButtonRecite));
    }

    @Test
    public void userCentreShowsTheSavedEndDate() {
        logIn("2");
        RecitePlanSettingActivity plan = openPlan("2").get();
        list(plan).getChildAt(0).performClick();
        // The default end date is read before saving, so the user centre must show exactly that
        // date.
        String end = text(plan.getWindow().getDecorView(), R.id.mTextViewSetDate);
        shadowOf(plan).clickMenuItem(R.id.action_save_plan);
        Harness.settle();
        View row = Harness.launch(UserCenterActivity.class).findViewById(R.id.mLayoutChangeRecitePlan);
        assertEquals(end, text(row, R.id.mTextViewInfo));
    }

    @Test
    public void anotherTextbookVersionBringsItsChapters() {
        logIn("2");
        ActivityController<RecitePlanSettingActivity> plan = openPlan("2");
        plan.get().findViewById(R.id.mTextViewReciteType).performClick();
        Activity versions = Harness.next();
        // The plan screen is paused while the version screen is on top and resumed after it
        // finishes, as on a device, so the chosen book shows when it returns.
        plan.pause();
        ListView books = list(versions);
        // Index 0 is the header, so index 2 below is the second book.
        assertEquals(4, books.getCount()); // header, two books, footer
        books.getChildAt(2).performClick();
        shadowOf(versions).clickMenuItem(R.id.action_setting_version_save);
        assertTrue(versions.isFinishing());
        plan.resume();
        Harness.settle();
        assertEquals("政治 政治生活（必修二）", text(plan.get().getWindow().getDecorView(), R.id.mTextViewReciteType));
    }

    @Test
    public void locatedProvinceOutlineComesFirst() {
        // The province is set before login and opening, so the screen finds it from the start.
        LocationClient.province = "广东省";
        logIn("3");
        RecitePlanSettingActivity plan = openPlan("3").get();
        View screen = plan.getWindow().getDecorView();
        assertEquals("正在定位…", text(screen, R.id.mTextViewReciteType));
        // Right after opening, the header shows the locating text; after one second of test time
        // it shows the located province's outline.
        Harness.wait(Duration.ofSeconds(1));
        assertEquals("GPS定位：广东卷·政治考点", text(screen, R.id.mTextViewReciteType));
        plan.findViewById(R.id.mTextViewReciteType).performClick();
        Activity outlines = Harness.next();
        assertTrue(outlines instanceof ExaminationPointSettingActivity);
        ListView list = list(outlines);
        // Row 0 is the location title and row 1 the located outline, which is already checked.
        assertEquals("GPS定位", ((TitleExaminationPoint) list.getItemAtPosition(0)).getTitle());
        assertEquals("广东卷·政治考点", ((BookInfo) list.getItemAtPosition(1)).name);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.mImageBookCheck).getVisibility());
    }

    @Test
    public void pickedSubjectOpensItsPlan() {
        logIn("2");
        Harness.launch(UserCenterActivity.class).findViewById(R.id.mLayoutChangeRecitePlan).performClick();
        Activity subjects = Harness.next();
        // Row 1 of the subject list is the subject whose plan screen then shows 历史.
        list(subjects).getChildAt(1).performClick();
        shadowOf(subjects).clickMenuItem(R.id.action_confirm);
        Activity plan = Harness.next();
        assertTrue(plan instanceof RecitePlanSettingActivity);
        assertEquals("历史 中国古代史（必修一）", text(plan.getWindow().getDecorView(), R.id.mTextViewReciteType));
    }

    @Test
    public void endDateNotAfterTodayIsRefused() {
        logIn("2");
        RecitePlanSettingActivity plan = openPlan("2").get();
        // The default end date is read first so the test can check it is unchanged after the
        // refusal.
        String tomorrow = text(plan.getWindow().getDecorView(), R.id.mTextViewSetDate);
        plan.findViewById(R.id.mRelativeLayoutDate).performClick();
        com.jalsania.recite.dialog.ReciteDatePickerDialog picker = (com.jalsania.recite.dialog.ReciteDatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Today comes from the server time, not the device clock, so the picked date is today as
        // the app judges it.
        today.setTimeInMillis(AppStatusManager.getInstance().getServerTime());
        picker.setPickedDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.mButtonConfirm).performClick();
        // A refused date shows the toast, keeps the picker open and leaves the shown end date as
        // it was.
        assertEquals("结束日期要晚于今天", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        assertEquals(tomorrow, text(plan.getWindow().getDecorView(), R.id.mTextViewSetDate));
    }

    @Test
    public void rowsStillOpenTheirPagesAfterRotation() {
        logIn("2");
        ActivityController<RecitePlanSettingActivity> plan = openPlan("2");
        // recreate builds a new activity as on rotation, so every later step calls plan.get()
        // again instead of keeping the old instance.
        plan.recreate();
        plan.get().findViewById(R.id.mRelativeLayoutDate).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        plan.get().findViewById(R.id.mTextViewReciteType).performClick();
        assertTrue(Harness.next() instanceof com.jalsania.recite.activity.BooksVersionSettingActivity);
    }

    @Test
    public void savingWithoutChaptersIsRefused() {
        logIn("2");
        RecitePlanSettingActivity plan = openPlan("2").get();
        shadowOf(plan).clickMenuItem(R.id.action_save_plan);
        Harness.settle();
        assertEquals("请至少选择一个章节", ShadowToast.getTextOfLatestToast());
        assertFalse(plan.isFinishing());
        // Nothing may reach the server when saving is refused.
        assertNull(storedPlan());
    }

    @Test
    public void chaptersWithNoNewPointsAreSavedOnConfirm() {
        logIn("2");
        // Four points of book 101 are marked recited first, so the chapter picked below has no new
        // points and saving asks for confirmation.
        for (String point : new String[] {"1003", "1004", "1006", "1007"}) {
            ReciteApi.finishRecite("101", point, 0, "", 0L, into(new Object[1]));
        }
        Harness.settle();
        RecitePlanSettingActivity plan = openPlan("2").get();
        list(plan).getChildAt(0).performClick();
        shadowOf(plan).clickMenuItem(R.id.action_save_plan);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup buttons = dialog.findViewById(R.id.mViewFoot);
        // The dialog's last footer button is the one that confirms the save.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Harness.settle();
        assertFalse(dialog.isShowing());
        assertTrue(plan.isFinishing());
        assertEquals("101", storedPlan().bookId);
        // Confirming the save opens main as well as closing the plan screen.
        assertTrue(Harness.next() instanceof MainActivity);
    }
}
