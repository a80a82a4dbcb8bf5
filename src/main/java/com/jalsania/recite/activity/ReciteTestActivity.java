package com.jalsania.recite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.dialog.BTDialog;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.ReciteUnit;

import java.util.List;

import unnamed.ClickAction;
import unnamed.ConfirmCallbackListener;
import unnamed.ConfirmHideListener;
import unnamed.DialogBuilder;
import unnamed.ReciteQueueListener;
import unnamed.ReciteLoader;
import unnamed.ReciteOperationRecord;
import unnamed.ReciteRecorder;
import unnamed.ReciteSessionController;
import unnamed.ReciteTestCallback;
import unnamed.ReciteTestCloseListener;
import unnamed.ReciteTestHelpListener;
import unnamed.ReciteTestRefreshListener;
import unnamed.ReciteUnitPagerAdapter;
import unnamed.TestProgressPresenter;
import unnamed.TopicQueue;

/**
 * Tests what was learned: today's points (type 5) or the weakest points (type 3, consolidate).
 * Loads the test's questions, pages through them one at a time with a progress bar and, after
 * the last one, opens the result page, which reports the answers. Started by the route
 * www.7wenta.com/recite_test with the ReciteOperation JSON in "jsonParam1".
 */
public class ReciteTestActivity extends BaseActivity implements ReciteQueueListener {

    private ReciteOperation operation;
    private ReciteSessionController session;
    private ReciteRecorder recorder;
    private ReciteUnitPagerAdapter adapter;
    private ViewPager pager;
    private ProgressBar progressBar;
    private View errorView;
    /**
     * Set once the answers went to the result page; the time is then no longer added on pause.
     */
    private boolean finished;

    /** Rebuilds the pages from the shown questions (with their answers) and moves to the last one. */
    public static void refreshContent(ReciteTestActivity activity) {
        activity.adapter.notifyDataSetChanged();
        activity.pager.setCurrentItem(activity.session.queue.topics.size() - 1);
    }

    public static ProgressBar getProgressBar(ReciteTestActivity activity) {
        return activity.progressBar;
    }

    /** Takes the loaded test: its shown and pending questions and the answers given so far. */
    public static void setRecorder(ReciteTestActivity activity, ReciteRecorder recorder) {
        activity.recorder = recorder;
        TopicQueue queue = activity.session.queue;
        queue.tree = recorder;
        queue.topics.clear();
        queue.topics.addAll(recorder.getShownTestTopics());
        queue.pendingTopics.clear();
        queue.pendingTopics.addAll(recorder.getTestTopicQueue());
        activity.adapter.extras = recorder.getAnswers();
    }

    /**
     * Hides the load error and, once a test is loaded, shows its first question (or the ones
     * shown before); a test without questions offers to go back to the main screen.
     */
    public static void updateViews(ReciteTestActivity activity) {
        activity.errorView.setVisibility(View.GONE);
        if (activity.recorder == null) {
            return;
        }
        TopicQueue queue = activity.session.queue;
        if (queue.topics.isEmpty() && queue.pendingTopics.isEmpty()) {
            showNothingToTest(activity);
        } else if (queue.topics.isEmpty()) {
            activity.session.nextTopic();
        } else {
            activity.session.refreshView();
        }
    }

    public static void showLoadError(ReciteTestActivity activity) {
        activity.errorView.setVisibility(View.VISIBLE);
    }

    /** Loads the test the operation names. */
    public static void loadPlan(ReciteTestActivity activity) {
        activity.showLoading();
        ReciteLoader loader = new ReciteLoader();
        loader.loadRecite(ReciteOperationRecord.fromOperation(activity.operation),
                new ReciteTestCallback(activity, loader, activity.operation));
    }

    /** Asks before giving up the test; its answers are not kept. */
    public static void confirmClose(final ReciteTestActivity activity) {
        new DialogBuilder(activity)
                .setTitleWithIcon(activity.getString(R.string.recite_test_give_up_title), 0)
                .addView(message(activity, R.string.recite_test_give_up_message))
                .setButton(activity.getString(R.string.recite_test_give_up_cancel), new ConfirmHideListener(null))
                .setButton(activity.getString(R.string.recite_give_up_confirm), new ConfirmCallbackListener(new ClickAction() {
                    @Override
                    public void perform() {
                        activity.finish();
                    }
                }))
                .build()
                .show();
    }

    /** Nothing to test yet: the only way on is the main screen, and this screen closes. */
    private static void showNothingToTest(final ReciteTestActivity activity) {
        final ClickAction toMain = new ReciteTestHelpListener(activity);
        BTDialog dialog = new DialogBuilder(activity)
                .setTitleWithIcon(activity.getString(R.string.recite_test_nothing_title), 0)
                .addView(message(activity, R.string.recite_test_nothing_message))
                .setButton(activity.getString(R.string.recite_test_nothing_confirm), new ConfirmCallbackListener(new ClickAction() {
                    @Override
                    public void perform() {
                        toMain.perform();
                        activity.finish();
                    }
                }))
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    private static TextView message(ReciteTestActivity activity, int text) {
        TextView message = new TextView(activity);
        message.setText(text);
        message.setPadding(40, 40, 40, 40);
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_detail);
        this.pager = (ViewPager) findViewById(R.id.mViewPager);
        this.progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        this.errorView = findViewById(R.id.mViewNetError);
        findViewById(R.id.mViewGuide).setVisibility(View.GONE);
        findViewById(R.id.mButtonClose).setOnClickListener(new ReciteTestCloseListener(this));
        this.errorView.setOnClickListener(new ReciteTestRefreshListener(this));

        this.operation = JSON.parseObject(getIntent().getStringExtra("jsonParam1"), ReciteOperation.class);
        this.session = new ReciteSessionController(this);
        this.session.view = new TestProgressPresenter(this);
        this.adapter = new ReciteUnitPagerAdapter(getFragmentManager(), this.session.queue.topics);
        this.pager.setAdapter(this.adapter);
        loadPlan(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.session.startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.finished && this.session.hasSession()) {
            this.session.endTime = System.currentTimeMillis();
            this.session.saveProgress();
            ReciteRecorder.save(this.recorder);
        }
    }

    /** Hands the answers and the time to the result page, which reports them. */
    private void finishTest() {
        this.finished = true;
        this.session.endTime = System.currentTimeMillis();
        this.session.saveProgress();
        startActivity(new Intent(this, FinishedActivity.class).putExtra("RECORDER", this.recorder));
        finish();
    }

    /** Keeps the answer under the question's id and its result for the report. */
    @Override
    public void onTopicSelected(KnowledgeTopic topic, String answer, boolean correct) {
        this.recorder.putAnswer(topic.getId(), answer);
        this.recorder.putTopicResult(topic.getId(), correct);
        topic.setShowAnswer(true);
    }

    @Override
    public void goNext() {
        showNext();
    }

    /** The next shown question, or the next one of the test; after the last the test ends. */
    @Override
    public void showNext() {
        int current = this.pager.getCurrentItem();
        if (current + 1 < this.session.queue.topics.size()) {
            this.pager.setCurrentItem(current + 1);
        } else if (!this.session.nextTopic()) {
            finishTest();
        }
    }

    @Override
    public void onFinish() {
        finishTest();
    }

    @Override
    public void showPrevious() {
        this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
    }

    /** True for the last question when no other is waiting. */
    @Override
    public boolean isUnitCompleted(ReciteUnit unit) {
        List<KnowledgeTopic> topics = this.session.queue.topics;
        return this.session.queue.pendingTopics.isEmpty() && topics.get(topics.size() - 1) == unit;
    }

    /** True for the first question, which has no previous page. */
    @Override
    public boolean isUnitMarked(ReciteUnit unit) {
        return this.session.queue.topics.get(0) == unit;
    }
}
