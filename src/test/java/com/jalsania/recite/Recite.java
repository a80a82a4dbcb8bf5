package com.jalsania.recite;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import co.zhiliao.anynet.NetHandler;
import co.zhiliao.anynet.NetResult;
import com.alibaba.fastjson.JSON;
import com.jalsania.recite.activity.ReciteDetailActivity;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.entity.net.SubjectsBean;

import java.lang.reflect.Field;
import java.time.LocalDate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ActivityRouter;
import unnamed.ChoiceTopicFragment;
import unnamed.EssayQuestionFragment;
import unnamed.HtmlTextLoader;
import unnamed.KnowledgeCompilingFragment;
import unnamed.NetResponseBean;
import unnamed.ReciteApi;
import unnamed.ToastUtil;
import unnamed.UserInfoHandler;

/** Test support for reciting: a user with a plan on the stand-in, the recite route, its pages. */
final class Recite {
    private static SubjectPlan.Plan plan;
    private static ActivityController<ReciteDetailActivity> shown;

    private Recite() {
    }

    /** Logs a user of phase 2 in and sets a plan on the book's chapters ending in days days; today's plan. */
    static SubjectPlan.Plan plan(String bookId, String chapters, int days) {
        String hash = ToastUtil.encrypt("secret12");
        Harness.server.addAccount("13800138000", hash, "2");
        ReciteApi.login("13800138000", hash, new UserInfoHandler());
        Harness.settle();
        ReciteApi.setPlan(bookId, chapters, LocalDate.now().plusDays(days - 1).toString(), new Answer<NetResponseBean>());
        Harness.settle();
        return today(bookId.equals("104") ? "3" : "1");
    }

    static SubjectPlan.Plan today(String subject) {
        ReciteApi.fetchPlan(subject, new Answer<SubjectPlan>() {
            @Override
            public void onSuccess(NetResult result, SubjectPlan bean, Object tag) {
                plan = bean.plan;
            }
        });
        Harness.settle();
        return plan;
    }

    /** The operation the schedule page builds for a type on this plan. */
    static ReciteOperation operation(int type, SubjectPlan.Plan plan) {
        ReciteOperation operation = new ReciteOperation();
        operation.type = type;
        operation.bookId = plan.bookId;
        operation.subject = new SubjectsBean.Subject("1", "政治");
        if (type == ReciteOperation.TYPE_START_RECITE) {
            operation.reviewPoints = plan.getLeftReviewPoints();
            operation.newPoints = plan.getLeftNewPoints();
        } else if (type == ReciteOperation.TYPE_RESTART_TODAY) {
            operation.reviewPoints = plan.reviewNodes;
            operation.newPoints = plan.newNodes;
        }
        return operation;
    }

    /** Starts the recite screen as the app does (route and JSON) and returns it, loaded. */
    static Activity start(ReciteOperation operation) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.startActivity(host, "www.7wenta.com/recite_detail", JSON.toJSONString(operation));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shown = Robolectric.buildActivity(ReciteDetailActivity.class, intent).setup();
        Harness.settle();
        return shown.get();
    }

    /** The recite screen started last goes away, as when the user leaves the app. */
    static void leave() {
        shown.pause().stop().destroy();
    }

    /** The page shown now. */
    static Fragment page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    static void tap(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        Harness.settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Answers the page rightly (or wrongly) and submits it; content and summary pages are passed on. */
    static void answer(Activity activity, boolean right) {
        Fragment page = page(activity);
        if (page instanceof ChoiceTopicFragment) {
            String answer = topic(page, "topic").getAnswer();
            int letter = right ? answer.charAt(0) - 'A' : (answer.charAt(0) - 'A' + 1) % 4;
            tap(page, new int[] {R.id.mTextViewChoiceA, R.id.mTextViewChoiceB, R.id.mTextViewChoiceC, R.id.mTextViewChoiceD}[letter]);
        } else if (page instanceof EssayQuestionFragment) {
            ((TextView) page.getView().findViewById(R.id.mEditText)).setText(HtmlTextLoader.stripTags(topic(page, "topic").getAnswer()));
            tap(page, R.id.mButtonSubmit);
        }
    }

    /** Goes on from the page shown: its next button, or finish on the last question or the summary. */
    static void next(Activity activity) {
        Fragment page = page(activity);
        View finish = page.getView().findViewById(R.id.mButtonFinish);
        boolean last = page instanceof KnowledgeCompilingFragment || finish != null && finish.getVisibility() == View.VISIBLE;
        tap(page, last ? R.id.mButtonFinish : R.id.mButtonNext);
    }

    /** Answers every page rightly until the session ends; returns the result page. */
    static Activity finish(Activity activity) {
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            answer(activity, true);
            next(activity);
        }
        Activity result = Harness.next();
        Harness.settle();
        assertNotNull(result);
        return result;
    }

    static KnowledgeTopic topic(Fragment page, String field) {
        try {
            Field f = page.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (KnowledgeTopic) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A handler that fails the test on a failure answer. */
    static class Answer<T extends NetResponseBean> extends NetHandler<T> {
        @Override
        public void onSuccess(NetResult result, T bean, Object tag) {
        }

        @Override
        public void onFailure(NetResult result, Object tag) {
            throw new AssertionError(result.getCode() + " " + result.getDetail());
        }
    }
}
