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
import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.ReciteUnit;

import java.util.List;

import unnamed.ActivityFinisher;
import unnamed.ConfirmCallbackListener;
import unnamed.ConfirmHideListener;
import unnamed.DetailProgressPresenter;
import unnamed.DialogBuilder;
import unnamed.PrefsStore;
import unnamed.ReciteQueueListener;
import unnamed.ReciteController;
import unnamed.ReciteDetailCallback;
import unnamed.ReciteDetailCloseClickListener;
import unnamed.ReciteDetailHideClickListener;
import unnamed.ReciteOperationRecord;
import unnamed.ReciteRecorder;
import unnamed.ReciteStateHolder;
import unnamed.ReciteUnitPagerAdapter;

/**
 * Recites one knowledge point: pages through its contents, questions and summary page with a
 * progress bar, brings wrong answers back, keeps the session when paused and, at the end, opens
 * the result page. Started by the route www.7wenta.com/recite_detail with the ReciteOperation JSON
 * in "jsonParam1".
 */
public class ReciteDetailActivity extends BaseActivity implements ReciteQueueListener, View.OnClickListener {

    private ReciteController controller;
    private ReciteUnitPagerAdapter adapter;
    private ViewPager pager;
    private ProgressBar progressBar;
    private View hideView;
    private View errorView;
    /**
     * Set once the results went to the result page; the session is then no longer kept on pause.
     */
    private boolean submitted;

    public static ReciteController getController(ReciteDetailActivity activity) {
        return activity.controller;
    }

    public static ProgressBar getProgressBar(ReciteDetailActivity activity) {
        return activity.progressBar;
    }

    public static View getHideView(ReciteDetailActivity activity) {
        return activity.hideView;
    }

    /**
     * Rebuilds the pages from the shown units (with the answers given so far) and moves to the
     * last one.
     */
    public static void refreshContent(ReciteDetailActivity activity) {
        activity.adapter.extras = activity.controller.queue.session.getAnswers();
        activity.adapter.notifyDataSetChanged();
        activity.pager.setCurrentItem(activity.controller.queue.units.size() - 1);
    }

    public static void showLoadError(ReciteDetailActivity activity) {
        activity.errorView.setVisibility(View.VISIBLE);
    }

    /** Asks before giving up the session; the session is kept, so it can be resumed later. */
    public static void onCloseClicked(ReciteDetailActivity activity) {
        TextView message = new TextView(activity);
        message.setText(R.string.recite_give_up_message);
        message.setPadding(40, 40, 40, 40);
        new DialogBuilder(activity)
                .setTitleWithIcon(activity.getString(R.string.recite_give_up_title), 0)
                .addView(message)
                .setButton(activity.getString(R.string.recite_give_up_cancel), new ConfirmHideListener(null))
                .setButton(activity.getString(R.string.recite_give_up_confirm), new ConfirmCallbackListener(new ActivityFinisher(activity)))
                .build()
                .show();
    }

    /** The guide was closed: it is not shown again. */
    public static void onHideClicked(ReciteDetailActivity activity) {
        PrefsStore.getInstance().putBoolean("NEW_USER_GUIDE_RECITE_DETAIL", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_detail);
        this.pager = (ViewPager) findViewById(R.id.mViewPager);
        this.progressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        this.hideView = findViewById(R.id.mViewGuide);
        this.errorView = findViewById(R.id.mViewNetError);
        findViewById(R.id.mButtonClose).setOnClickListener(new ReciteDetailCloseClickListener(this));
        this.hideView.setOnClickListener(new ReciteDetailHideClickListener(this));
        this.errorView.setOnClickListener(this);
        if (!PrefsStore.getInstance().getBoolean("NEW_USER_GUIDE_RECITE_DETAIL", true)) {
            this.hideView.setVisibility(View.GONE);
        }

        ReciteOperation operation = JSON.parseObject(getIntent().getStringExtra("jsonParam1"), ReciteOperation.class);
        this.controller = new ReciteController(this);
        this.controller.operation = operation;
        this.controller.phaseState = ReciteOperationRecord.fromOperation(operation);
        this.controller.view = new DetailProgressPresenter(this);
        this.controller.queue.operation = operation;
        this.adapter = new ReciteUnitPagerAdapter(getFragmentManager(), this.controller.queue.units);
        this.pager.setAdapter(this.adapter);
        load();
    }

    private void load() {
        showLoading();
        this.controller.queue.loadRecite(this.controller.phaseState,
                new ReciteStateHolder(this.controller, new ReciteDetailCallback(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.controller.startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.submitted && this.controller.queue.session != null) {
            this.controller.pauseTime = System.currentTimeMillis();
            this.controller.recordStudyTime();
            ReciteRecorder.save(this.controller.queue.session);
        }
    }

    /** Hands the session (answers, results and time) to the result page. */
    public void submitResults() {
        this.submitted = true;
        this.controller.pauseTime = System.currentTimeMillis();
        this.controller.recordStudyTime();
        startActivity(new Intent(this, FinishedActivity.class).putExtra("RECORDER", this.controller.queue.session));
    }

    /** The error view was tapped: load again. */
    @Override
    public void onClick(View view) {
        this.errorView.setVisibility(View.GONE);
        load();
    }

    /**
     * Keeps the answer under the topic's id and its result for the report; a wrong answer comes
     * back later in the session, and its result stays wrong when the retry is right.
     */
    @Override
    public void onTopicSelected(KnowledgeTopic topic, String answer, boolean correct) {
        ReciteRecorder session = this.controller.queue.session;
        session.putAnswer(topic.getId(), answer);
        session.putTopicResult(topic.getId(), correct && !Boolean.FALSE.equals(session.getTopicRecorder().getResultMap().get(topic.getId())));
        if (!correct) {
            this.controller.queue.addWrongTopic(topic);
        }
        topic.setShowAnswer(true);
    }

    @Override
    public void goNext() {
        showNext();
    }

    /**
     * The next shown page, or the next unit of the session; when none is left (the summary page
     * was the last), the results go to the result page.
     */
    @Override
    public void showNext() {
        List<ReciteUnit> units = this.controller.queue.units;
        int current = this.pager.getCurrentItem();
        if (current + 1 < units.size()) {
            this.pager.setCurrentItem(current + 1);
            return;
        }
        if (units.get(current) instanceof KnowledgeCompiling) {
            this.controller.queue.compiling.setHasShow(true);
        }
        if (!this.controller.advance()) {
            submitResults();
            finish();
        }
    }

    @Override
    public void onFinish() {
        submitResults();
        finish();
    }

    @Override
    public void showPrevious() {
        this.pager.setCurrentItem(this.pager.getCurrentItem() - 1);
    }

    /** True for the last shown unit when nothing follows it. */
    @Override
    public boolean isUnitCompleted(ReciteUnit unit) {
        List<ReciteUnit> units = this.controller.queue.units;
        KnowledgeCompiling compiling = this.controller.queue.compiling;
        return units.get(units.size() - 1) == unit
                && this.controller.queue.reciteQueue.isEmpty() && this.controller.queue.wrongQueue.isEmpty()
                && (compiling == null || compiling.isHasShow() || this.controller.phaseState.getSubType() == 5);
    }

    /** True for the first shown unit, which has no previous page. */
    @Override
    public boolean isUnitMarked(ReciteUnit unit) {
        return this.controller.queue.units.get(0) == unit;
    }
}
