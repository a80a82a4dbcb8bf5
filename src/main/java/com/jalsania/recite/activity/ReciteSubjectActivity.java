/*
 * Loads the subject list through a SubjectsLoader when created and shows it in a ListView through
 * a SubjectAdapter. The confirm menu item takes the adapter's selected subject, opens the plan
 * setting route with it as JSON and closes this screen; a failed load shows an error view whose
 * image retries through ReciteSubjectClickListener.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.List;

import unnamed.ActivityRouter;
import unnamed.ReciteSubjectClickListener;
import unnamed.SubjectAdapter;
import unnamed.SubjectsCallback;
import unnamed.SubjectsLoader;
import unnamed.ToastUtil;

/**
 * Lets the user pick the subject whose plan to set, then opens the plan setting screen for it.
 */
public class ReciteSubjectActivity extends BaseActivity implements SubjectsCallback {
    /**
     * Built at field initialisation, before onCreate runs, with this activity as both arguments.
     */
    public SubjectsLoader presenter = new SubjectsLoader(this, this);
    private ListView listView;
    private View errorView;
    private SubjectAdapter adapter;

    /**
     * Retry: hides the error view and shows the loading dialog.
     */
    public static void showLoading(ReciteSubjectActivity activity) {
        // Used on retry: the error view exists only after a failed load, so it may still be null.
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.GONE);
        }
        activity.showLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_subject);
        listView = (ListView) findViewById(R.id.mListView);

        getActionBar().show();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_recite_subject));
        getActionBar().setDisplayShowHomeEnabled(false);

        showLoading();
        presenter.loadSubjects();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_exmanination, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        case R.id.action_confirm:
            // The adapter is null until the list arrives, so confirming earlier counts as no
            // selection and only shows a toast.
            PhaseSubject phaseSubject = adapter == null ? null : adapter.getSelectedSubject();
            if (phaseSubject == null) {
                ToastUtil.show(getString(R.string.no_subject_selected));
                return true;
            }
            // The plan setting screen parses a PhaseSubject from its JSON extra, so the selected
            // subject is sent as a JSON string.
            ActivityRouter.startActivity(this, "www.7wenta.com/reciteplansetting", JSON.toJSONString(phaseSubject));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubjectsLoaded(List<SubjectsBean.Subject> list) {
        hideLoading();
        // Each successful load makes a fresh adapter, replacing the list and any earlier
        // selection.
        adapter = new SubjectAdapter(list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadFailed() {
        hideLoading();
        // Inflated on the first failure only, since a ViewStub cannot be inflated twice.
        if (errorView == null) {
            errorView = ((ViewStub) findViewById(R.id.mViewStubNetError)).inflate();
            errorView.findViewById(R.id.mImageViewNetError).setOnClickListener(new ReciteSubjectClickListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
