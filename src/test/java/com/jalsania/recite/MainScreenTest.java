/*
 * Robolectric tests of the main screen. The static helpers are shared with LearnStageTest: they
 * log a user in, put plans on Harness.server, open Main through ActivityRouter, read texts, pick
 * spinner items, press Back and reach list rows and calendar cells. Requests the tests send on
 * their own pass IGNORE as the handler, so only the server's state matters. Messages posted on
 * EventBus stand for what other parts of the app send, and each post is followed by
 * Harness.settle. A test then reads the pages, the week calendar, dialogs, toasts and preferences.
 * Harness.restart and Harness.server.advanceDays move the server's clock for the date-dependent
 * cases.
 */
package com.jalsania.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;
import com.jalsania.recite.activity.FeedBackActivity;
import com.jalsania.recite.activity.MainActivity;
import com.jalsania.recite.activity.ShareViaAppActivity;
import com.jalsania.recite.activity.UserCenterActivity;
import com.jalsania.recite.entity.OptionMenu;
import com.jalsania.recite.entity.SubjectPlanCenter;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.view.ViewPagerTitleView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityRouter;
import unnamed.CommandMessage;
import unnamed.EventBus;
import unnamed.Module;
import unnamed.NetResponseBean;
import unnamed.PrefsStore;
import unnamed.ReciteApi;
import unnamed.ToastUtil;
import unnamed.UserInfoHandler;

/** The main screen's pages, its menu, guides and messages, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestCase {
    /**
     * One phone number is used for every account, so a second addAccount for it in
     * noPlanAnswerDropsTheCachedPlan gives the same user another stage.
     */
    static final String PHONE = "13800138000";
    /**
     * Drops both success and failure, for requests whose only effect the tests rely on is the
     * server's state.
     */
    static final NetHandler<NetResponseBean> IGNORE = new NetHandler<NetResponseBean>() {
        @Override
        public void onSuccess(NetResult result, NetResponseBean bean, Object tag) {
        }

        @Override
        public void onFailure(NetResult result, Object tag) {
        }
    };

    /** A user of the given stage (null: none chosen yet), logged in. */
    static void logIn(String phase) {
        // The password is hashed once and the same hash is given to the server and to login, so
        // the two always match.
        String hash = ToastUtil.encrypt("secret12");
        Harness.server.addAccount(PHONE, hash, phase);
        ReciteApi.login(PHONE, hash, new UserInfoHandler());
        Harness.settle();
    }

    /** A plan on the stand-in (as the plan-setting screen sets it), ending in days days. */
    static void plan(String bookId, String chapters, int days) {
        // The end date is sent as an ISO date string, today plus days.
        ReciteApi.setPlan(bookId, chapters, LocalDate.now().plusDays(days).toString(), IGNORE);
        Harness.settle();
    }

    /** Main as the app opens it. */
    static MainActivity openMain() {
        ActivityRouter.startActivity(Robolectric.setupActivity(Activity.class), "www.7wenta.com/main", null);
        return (MainActivity) Harness.next();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With real spinner selection turned on in Harness, setSelection takes effect only once the
     * looper runs, so the settle is what delivers the selection to the screen.
     */
    static void pick(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        Harness.settle();
    }

    static void back(Activity activity) {
        // A key down and then a key up, as a device sends them; Back handling that waits for the
        // up event would miss a lone down event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Harness.settle();
    }

    /** Taps the free-recite row of the node called name. */
    static void tapRow(ListView list, String name) {
        // Rows are found by the name of the adapter's tree node, not by position, because
        // expanding and collapsing shift the positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((com.jalsania.recite.entity.net.Book.TreeNode) list.getAdapter().getItem(i)).name)) {
                // performItemClick with a null view still calls the list's item-click listener
                // with position i.
                list.performItemClick(null, i, i);
                Harness.settle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The row at position as the list draws it. */
    static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh row, which works even for
        // rows the list has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void schedulePageShowsTodaysPlanAndPagesTheWeek() {
        logIn("2");
        plan("101", "1001,1008", 10);
        MainActivity main = openMain();
        // No new point is learned yet out of one for today, and the review block stays hidden.
        assertEquals("0", text(main, R.id.mTextViewNowNewPoint));
        assertEquals("/1", text(main, R.id.mTextViewTotalNewPoint));
        assertEquals(View.GONE, main.findViewById(R.id.mViewNowReview).getVisibility());
        // The plan ends 10 days from today, and counting both today and the end day gives 11 days,
        // all of them still left.
        assertEquals("11/11", text(main, R.id.mTextViewLeftDay) + text(main, R.id.mTextViewTotalDay));
        // Chapters 1001 and 1008 hold 8 points on the server, and none of them is done yet.
        assertEquals("0/8", text(main, R.id.mTextViewNowPoint) + text(main, R.id.mTextViewTotalPoint));
        assertEquals("开始背诵", text(main, R.id.mButtonRecite));
        // today's point learned: the day is done and its flag is up
        SubjectPlan.Plan plan = SubjectPlanCenter.getInstance().getPlan("1");
        // The first of today's new points is reported as recited on the server.
        ReciteApi.finishRecite("101", plan.newNodes[0], 1, "", 1L, (NetHandler) IGNORE);
        // After this message and a settle, the test expects Main to show the new count, the
        // second-round button and the restart-today link.
        EventBus.getInstance().post(new CommandMessage(2));
        Harness.settle();
        assertEquals("1/1", text(main, R.id.mTextViewNowNewPoint) + text(main, R.id.mTextViewTotalNewPoint));
        assertEquals("再来一轮", text(main, R.id.mButtonRecite));
        assertTrue(main.findViewById(R.id.mTextViewRestartToday).isShown());
        LocalDate today = LocalDate.now();
        // getDayOfWeek().getValue() runs from Monday 1 to Sunday 7, so taking it mod 7 gives the
        // grid column with Sunday at 0; a Wednesday gives 3.
        int column = today.getDayOfWeek().getValue() % 7;
        View cell = day(main, column);
        assertEquals(String.valueOf(today.getDayOfMonth()), text(cell, R.id.tv_calendar));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.mViewToday).getVisibility());
        // Today's cell is marked with the finished flag because the day's only point is done.
        assertEquals(R.drawable.image_week_finished_flag, drawable(cell));
        // next week lies inside the plan: days not done yet get the grey dot
        main.findViewById(R.id.mImageViewWeekNext).performClick();
        // today minus column is this week's Sunday, and adding 7 days gives next week's Sunday:
        // for a Wednesday, 3 days back and then 7 forward.
        LocalDate sunday = today.minusDays(column).plusDays(7);
        assertEquals(String.valueOf(sunday.getDayOfMonth()), text(day(main, 0), R.id.tv_calendar));
        assertEquals(R.drawable.image_week_gray_dot, drawable(day(main, 0)));
        // Paging back once returns to the current week, with today again in its own column.
        main.findViewById(R.id.mImageViewWeekPre).performClick();
        assertEquals(String.valueOf(today.getDayOfMonth()), text(day(main, column), R.id.tv_calendar));
    }

    @Test
    public void weekCalendarMarksTodayInSummerTimeAndPagesWeekByWeek() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Sydney")); // +11 in its summer, +10 in 1970
        try {
            // The server's clock is moved ahead by the number of days from today to the chosen
            // target day.
            Harness.server.advanceDays((int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2031, 12, 31)));
            // The app is started again with its singletons cleared, so it reads its state anew
            // once the server's clock has moved.
            Harness.restart();
            logIn("2");
            ReciteApi.setPlan("101", "1001,1008", "2032-03-31", IGNORE);
            // the afternoon of Wednesday 31 December 2031 on the app's clock
            Harness.wait(Duration.ofHours(Math.max(0, 12 - LocalTime.now().getHour())));
            MainActivity main = openMain();
            // Column 3 is Wednesday, and only that column carries the today mark.
            assertEquals(View.VISIBLE, day(main, 3).findViewById(R.id.mViewToday).getVisibility());
            assertEquals(View.INVISIBLE, day(main, 4).findViewById(R.id.mViewToday).getVisibility());
            // ten weeks on, over the leap February 2032, then six back, over 31 January (a Saturday)
            LocalDate sunday = LocalDate.of(2031, 12, 28);
            // Ten steps forward and then six back, so the calendar ends four weeks after its
            // start; after each step the Sunday in column 0 must match sunday moved by the same
            // number of weeks.
            for (int step : new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, -1, -1}) {
                main.findViewById(step > 0 ? R.id.mImageViewWeekNext : R.id.mImageViewWeekPre).performClick();
                sunday = sunday.plusWeeks(step);
                assertEquals(String.valueOf(sunday.getDayOfMonth()), text(day(main, 0), R.id.tv_calendar));
            }
        } finally {
            // The default time zone belongs to the whole JVM, so it is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    static View day(Activity main, int column) {
        // The flipper's child at index 0 is the grid that is read as the week on display, and its
        // adapter builds the cell for the given column.
        android.widget.ViewFlipper flipper = main.findViewById(R.id.flipper1);
        AdapterView<?> grid = (AdapterView<?>) flipper.getChildAt(0);
        return grid.getAdapter().getView(column, null, grid);
    }

    static int drawable(View cell) {
        // The state image is identified by the resource id its drawable was created from, which
        // Robolectric's drawable shadow records.
        return shadowOf(((ImageView) cell.findViewById(R.id.mImageViewState)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchingTheSubjectReloadsBothPages() {
        logIn("2");
        plan("101", "1001,1008", 10);
        plan("103", "1025", 10);
        MainActivity main = openMain();
        ListView tree = main.findViewById(R.id.mListView);
        assertEquals("第一单元 生活与消费", text(row(tree, 0), R.id.mTextViewTitle));
        pick(main, R.id.mSpinnerSubject, 1);
        // Picking spinner position 1 stores "2" under the selected-page key.
        assertEquals("2", PrefsStore.getInstance().getString("KEY_MAIN_PAGE_SELECTED_ITEM", ""));
        // The second plan covers chapter 1025, which holds 2 points on the server.
        assertEquals("0/2", text(main, R.id.mTextViewNowPoint) + text(main, R.id.mTextViewTotalPoint));
        assertEquals("第一单元 古代中国的政治制度", text(row(tree, 0), R.id.mTextViewTitle));
        // no plan for the third subject: its page offers plan setting
        pick(main, R.id.mSpinnerSubject, 2);
        assertTrue(main.findViewById(R.id.mButtonSetPlan).isShown());
        // With no plan, the pager is made invisible and the plan-setting button shows in its
        // place.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.mViewPager).getVisibility());
        pick(main, R.id.mSpinnerSubject, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mViewPager).getVisibility());
        assertFalse(main.findViewById(R.id.mButtonSetPlan).isShown());
    }

    @Test
    public void networkErrorPageRetries() {
        logIn("2");
        plan("101", "1001", 10);
        // Main is opened while the plan query fails, so it shows the network-error image.
        Harness.server.failPath("user/queryPlan.json");
        MainActivity main = openMain();
        View retry = main.findViewById(R.id.mImageViewNetError);
        assertTrue(retry.isShown());
        // The failure is cleared before the retry, so the retry loads the plan and shows the
        // recite button.
        Harness.server.clearFailures();
        retry.performClick();
        Harness.settle();
        assertFalse(retry.isShown());
        assertEquals("开始背诵", text(main, R.id.mButtonRecite));
    }

    @Test
    public void noPlanAnswerDropsTheCachedPlan() {
        logIn("2");
        plan("101", "1001", 10);
        MainActivity main = openMain();
        assertEquals("开始背诵", text(main, R.id.mButtonRecite));
        // the stand-in now holds another stage for the user, with no plan: -401
        Harness.server.addAccount(PHONE, ToastUtil.encrypt("secret12"), "3");
        EventBus.getInstance().post(new CommandMessage(2));
        Harness.settle();
        // The no-plan answer switches the page to plan setting.
        assertTrue(main.findViewById(R.id.mButtonSetPlan).isShown());
        // a network failure now finds no plan kept for this subject
        Harness.server.failPath("user/queryPlan.json");
        EventBus.getInstance().post(new CommandMessage(2));
        Harness.settle();
        assertTrue(main.findViewById(R.id.mImageViewNetError).isShown());
    }

    @Test
    public void freeReciteTreeExpandsAndOpensPoints() {
        logIn("2");
        // The plan ends in 1 day, and point results for node 1003 (two entries set to true) are
        // recorded before Main opens.
        plan("101", "1001,1008", 1);
        ReciteApi.finishRecite("101", "1003", 1, "{\"8002\":true,\"8003\":true}", 1L, (NetHandler) IGNORE);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
        ListView tree = main.findViewById(R.id.mListView);
        assertEquals(2, tree.getAdapter().getCount());
        // The first unit shows 1 of its 4 points as done, from the results recorded above.
        assertEquals("1/4", text(row(tree, 0), R.id.mTextViewProgress));
        tapRow(tree, "第一单元 生活与消费");
        tapRow(tree, "第一课 神奇的货币");
        // Opening a unit and then one of its lessons brings the list from 2 rows to 6.
        assertEquals(6, tree.getAdapter().getCount());
        assertEquals("货币的本质", text(row(tree, 2), R.id.mTextViewContent));
        // The point row at position 2 holds 5 progress children.
        assertEquals(5, ((android.view.ViewGroup) row(tree, 2).findViewById(R.id.mLinearLayoutProgress)).getChildCount());
        // Closing the unit also hides its open lesson and its points, which brings the list back
        // to 2 rows.
        tapRow(tree, "第一单元 生活与消费");
        assertEquals(2, tree.getAdapter().getCount());
        // a point of an expired plan offers a new plan instead
        tapRow(tree, "第二单元 生产、劳动与经营");
        tapRow(tree, "第四课 生产与经济制度");
        tapRow(tree, "生产与消费的关系");
        // While the plan is still running, tapping a point opens no prompt; the latest dialog here
        // is an earlier one that is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Three days on, the plan that ended after 1 day has expired.
        Harness.server.advanceDays(3);
        EventBus.getInstance().post(new CommandMessage(2));
        Harness.settle();
        // The reload is expected to rebuild the tree closed, so the same three taps lead to the
        // point again.
        tapRow(tree, "第二单元 生产、劳动与经营");
        tapRow(tree, "第四课 生产与经济制度");
        tapRow(tree, "生产与消费的关系");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("提示", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mTextViewTitle));
    }

    @Test
    public void optionMenuOpensScreensAndTogglesNightMode() {
        logIn("2");
        MainActivity main = openMain();
        Spinner options = main.findViewById(R.id.mSpinnerOption);
        // Option 2 switches night mode on and turns the menu entry into the day-mode entry with
        // its icon.
        pick(main, R.id.mSpinnerOption, 2);
        assertTrue(PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false));
        assertEquals("日间模式", ((OptionMenu) options.getAdapter().getItem(2)).title);
        assertEquals(R.drawable.image_day_mode, ((OptionMenu) options.getAdapter().getItem(2)).icon);
        assertEquals(1, masks(main));
        // Another screen's whole lifecycle runs without touching Main's own mask.
        Robolectric.buildActivity(UserCenterActivity.class).setup().pause().stop().destroy();
        assertEquals(1, masks(main));
        // The options spinner returns to position 0 after a delay, and the test waits for that
        // because a spinner does not report a pick of the item already selected, so picking 2
        // again would do nothing.
        Harness.wait(Duration.ofSeconds(1));
        assertEquals(0, options.getSelectedItemPosition());
        pick(main, R.id.mSpinnerOption, 2);
        // The second pick of option 2 turns night mode off and removes the mask.
        assertFalse(PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", true));
        assertEquals("夜间模式", ((OptionMenu) options.getAdapter().getItem(2)).title);
        assertEquals(0, masks(main));
        Harness.wait(Duration.ofSeconds(1));
        // Options 1, 3 and 4 each start another screen, and every pick comes after waiting for the
        // spinner to reset.
        pick(main, R.id.mSpinnerOption, 1);
        assertTrue(Harness.next() instanceof UserCenterActivity);
        Harness.wait(Duration.ofSeconds(1));
        pick(main, R.id.mSpinnerOption, 3);
        assertTrue(Harness.next() instanceof ShareViaAppActivity);
        Harness.wait(Duration.ofSeconds(1));
        pick(main, R.id.mSpinnerOption, 4);
        assertTrue(Harness.next() instanceof FeedBackActivity);
    }

    @Test
    public void nightModeDimsTheWholeDialog() {
        logIn("2");
        // Night mode goes on before the learning-stage screen opens, so the give-up dialog that
        // Back shows is dimmed too.
        pick(openMain(), R.id.mSpinnerOption, 2);
        back(Harness.launch(com.jalsania.recite.activity.LearnStageActivity.class));
        android.view.ViewGroup frame = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The dialog's content frame holds the dialog's own view at index 0 and the mask at index
        // 1.
        View content = frame.getChildAt(0);
        View mask = frame.getChildAt(1);
        assertTrue(content.getHeight() > 0);
        // The mask has the same size as the dialog's content, so it covers all of the content.
        assertEquals(content.getWidth(), mask.getWidth());
        assertEquals(content.getHeight(), mask.getHeight());
    }

    /** The night-mode masks over the screen. */
    static int masks(Activity activity) {
        int count = 0;
        // Counts the views added straight to the window manager that are TextViews with a
        // plain-colour background in the mask colour; views inside the activity's layout are not
        // counted.
        for (View view : org.robolectric.shadow.api.Shadow.<org.robolectric.shadows.ShadowWindowManagerImpl>extract(
                activity.getWindowManager()).getViews()) {
            if (view instanceof TextView && view.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor() == 0x80000000) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void titleTabShowsItsModuleAndTellsItsIndex() {
        ViewPagerTitleView titles = new ViewPagerTitleView(Robolectric.setupActivity(Activity.class));
        // The second module gives its title through toString, and the tab view shows that text.
        titles.setModules(new Module[] {new Module() { }, new Module() {
            @Override
            public String toString() {
                return "背诵";
            }
        }});
        assertEquals("背诵", ((TextView) titles.getChildAt(1).findViewById(R.id.mTextView)).getText().toString());
        // The index is kept in a one-element array because the lambda can only capture a variable
        // that is effectively final.
        int[] tapped = {-1};
        titles.setOnItemClickedListener(position -> tapped[0] = position);
        titles.getChildAt(1).findViewById(R.id.mTextView).performClick();
        // Tapping the tab at index 1 passes 1 to the listener.
        assertEquals(1, tapped[0]);
    }

    @Test
    public void guidesShowOnlyOnce() {
        logIn("2");
        plan("101", "1001", 10);
        MainActivity main = openMain();
        View guide = MainActivity.getNewUserView(main);
        assertTrue(guide.isShown());
        // Tapping a guide hides it.
        guide.performClick();
        assertFalse(guide.isShown());
        com.jalsania.recite.view.FreeReciteView free = main.findViewById(R.id.mFreeReciteView);
        View freeGuide = com.jalsania.recite.view.FreeReciteView.getGuideView(free);
        assertEquals(View.VISIBLE, freeGuide.getVisibility());
        freeGuide.performClick();
        assertEquals(View.GONE, freeGuide.getVisibility());
        // On a second Main, neither guide view exists at all, so the guides shown once are not
        // created again.
        main = openMain();
        assertNull(MainActivity.getNewUserView(main));
        assertNull(com.jalsania.recite.view.FreeReciteView.getGuideView((com.jalsania.recite.view.FreeReciteView) main.findViewById(R.id.mFreeReciteView)));
    }

    @Test
    public void appMessagesSwitchReloadAndClose() {
        logIn("2");
        plan("101", "1001", 10);
        plan("103", "1025", 10);
        MainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1);
        Bundle extras = new Bundle();
        // The extras name the subject to switch to by id "2" and ask for its tree to be reloaded.
        extras.putString("REFRESH_SUBJECT_PAGER_ID", "2");
        extras.putBoolean("REFRESH_SUBJECT_PAGER_TREE", true);
        EventBus.getInstance().post(new CommandMessage(3, extras));
        Harness.settle();
        // After the message, the spinner has moved to position 1 and the pager has gone back to
        // page 0, with the tree reloaded for that subject.
        assertEquals(1, ((Spinner) main.findViewById(R.id.mSpinnerSubject)).getSelectedItemPosition());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("第一单元 古代中国的政治制度", text(row((ListView) main.findViewById(R.id.mListView), 0), R.id.mTextViewTitle));
        CommandMessage rank = new CommandMessage(4);
        // A rank value of 12.34 is shown as 12.3 in the toast.
        rank.extras.putFloat("REQUEST_NEW_RANK_LIST_VALUE", 12.34f);
        EventBus.getInstance().post(rank);
        Harness.settle();
        // The rank toast is only expected after Main has been paused and resumed.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals("你今天背诵的知识点数击败了全省12.3%的学生", ShadowToast.getTextOfLatestToast());
        EventBus.getInstance().post(new CommandMessage(5));
        Harness.settle();
        assertEquals("背诵数据已更新，现在可以继续背诵咯", ShadowToast.getTextOfLatestToast());
        // This message finishes Main.
        EventBus.getInstance().post(new CommandMessage(1));
        Harness.settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backTwiceLeavesLoginAndMain() {
        com.jalsania.recite.activity.LoginActivity login = Harness.launch(com.jalsania.recite.activity.LoginActivity.class);
        // On the login screen, the first Back stays and the second one leaves.
        back(login);
        assertFalse(login.isFinishing());
        back(login);
        assertTrue(login.isFinishing());
        logIn("2");
        MainActivity main = openMain();
        back(main);
        assertFalse(main.isFinishing());
        assertEquals("再次点击返回退出应用", ShadowToast.getTextOfLatestToast());
        // Waiting 4 seconds runs past the double-Back window, so the next Back counts as a first
        // press again and only a third one finishes Main.
        Harness.wait(Duration.ofSeconds(4));
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
