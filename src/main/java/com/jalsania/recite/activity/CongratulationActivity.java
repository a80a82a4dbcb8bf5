/*
 * Hosts CongratulationFragment without a title bar, built from the "days" int extra (0 when
 * absent) and the "subjects" string extra.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.Window;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.CongratulationFragment;

public class CongratulationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation);
        int days = getIntent().getIntExtra("days", 0);
        String subjects = getIntent().getStringExtra("subjects");

        // Runs only on first creation. After recreation the manager restores the "CONGRATULATION"
        // fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, CongratulationFragment.newInstance(days, subjects), "CONGRATULATION").commit();
        }
    }

}
