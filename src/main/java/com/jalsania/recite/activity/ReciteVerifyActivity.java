package com.jalsania.recite.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteUnit;

import unnamed.EssayQuestionFragment;
import unnamed.ReciteQueueListener;
import unnamed.VerifyFinishTask;

/**
 * Self-check of a content page: the learner writes the content from memory in an essay page
 * and sees the differences. Started for a result from the content page with the topic in
 * "ESSAY_QUESTION_TOPIC"; nothing of it goes into the session.
 */
public class ReciteVerifyActivity extends BaseActivity implements ReciteQueueListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_verify);
        findViewById(R.id.mButtonClose).setOnClickListener(this);
        if (savedInstanceState == null) {
            KnowledgeTopic topic = getIntent().getParcelableExtra("ESSAY_QUESTION_TOPIC");
            getFragmentManager().beginTransaction().add(R.id.container, EssayQuestionFragment.newInstance(topic, null)).commit();
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onTopicSelected(KnowledgeTopic topic, String answer, boolean correct) {
        setResult(RESULT_OK);
    }

    @Override
    public void showNext() {
        new Handler().post(new VerifyFinishTask(this));
    }

    @Override
    public void goNext() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void showPrevious() {
    }

    @Override
    public boolean isUnitCompleted(ReciteUnit unit) {
        return false;
    }

    @Override
    public boolean isUnitMarked(ReciteUnit unit) {
        return true;
    }
}
