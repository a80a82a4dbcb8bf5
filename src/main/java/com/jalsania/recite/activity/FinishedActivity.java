/*
 * Hosts FinishedFragment without a title bar, passing it the ReciteRecorder taken from the
 * serializable "RECORDER" extra.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.Window;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.FinishedFragment;
import unnamed.ReciteRecorder;

public class FinishedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished);
        // Runs only on first creation, since the restored fragment is kept after recreation. A
        // missing extra gives a null recorder.
        if(savedInstanceState == null) {
            ReciteRecorder recorder = (ReciteRecorder) getIntent().getSerializableExtra("RECORDER");
            getFragmentManager().beginTransaction().add(R.id.container, FinishedFragment.newInstance(recorder)).commit();
        }
    }

}
