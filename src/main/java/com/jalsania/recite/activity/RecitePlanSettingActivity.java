/*
 * Builds the plan screen for the PhaseSubject parsed from the intent, with one
 * ReciteSettingPresenter for that subject id shared by the books, date and summary fragments.
 * Loading starts in onCreate; showPlan applies the stored end date and asks for that book's
 * chapters, which showChapters hands to the books fragment, while dates and stats go to the other
 * two fragments. Saving passes the chosen chapter to the presenter, and onPlanSaved posts a
 * refresh command and closes. Up and back both open the give-up dialog, and failures show a lazily
 * inflated error view.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.ChaptersBean;
import com.jalsania.recite.entity.net.SubjectPlan;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CommandMessage;
import unnamed.DatePlanFragment;
import unnamed.DateUtils;
import unnamed.EventBus;
import unnamed.GiveUpPlanDialogFactory;
import unnamed.LocateState;
import unnamed.PlanBooksFragment;
import unnamed.PlanSettingClickListener;
import unnamed.ReciteSettingPresenter;
import unnamed.ReciteView;
import unnamed.SummaryFragment;
import unnamed.ToastUtil;

/**
 * Sets the recite plan of one subject: the book and its chapters, the end date and a summary of
 * points, days and points per day. The extra is a PhaseSubject as JSON; a saved plan makes the
 * main screen switch to the subject.
 */
public class RecitePlanSettingActivity extends BaseActivity implements ReciteView {
    public ReciteSettingPresenter presenter;
    public View errorView;
    private PhaseSubject phaseSubject;
    private PlanBooksFragment booksFragment;
    private DatePlanFragment dateFragment;
    private SummaryFragment summaryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recite_plan_setting);

        getActionBar().show();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_recite_plan_setting));
        getActionBar().setDisplayShowHomeEnabled(false);

        phaseSubject = JSON.parseObject(getIntent().getStringExtra("jsonParam1"), PhaseSubject.class);
        presenter = new ReciteSettingPresenter(this, this, phaseSubject.subjectId);

        booksFragment = PlanBooksFragment.newInstance(presenter);
        dateFragment = DatePlanFragment.newInstance(presenter);
        summaryFragment = SummaryFragment.newInstance(presenter);
        getFragmentManager().beginTransaction()
                .add(R.id.mViewPlanBooks, booksFragment)
                .add(R.id.mViewPlanDate, dateFragment)
                .add(R.id.mViewPlanSummary, summaryFragment)
                .commit();

        // Every result callback except setDate, setConfirmEnabled and showPlanStats calls
        // hideLoading, so this dialog stays up until a plan, chapters, a message or an error
        // arrives.
        showLoading();
        presenter.loadPlan();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragments' views exist now: a new plan ends tomorrow until chapters are picked.
        presenter.setTomorrow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.checkPendingSelection();
    }

    @Override
    protected void onDestroy() {
        presenter.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recite_plan_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Up goes to the same give-up dialog as onBackPressed instead of finishing.
            new GiveUpPlanDialogFactory(this).createDialog().show();
            return true;
        case R.id.action_save_plan:
            showLoading();
            // The chapter is read from the books fragment at the moment of saving; the loading
            // dialog shown above is closed by onPlanSaved or by a message or error callback.
            presenter.onConfirm(booksFragment.getSelectedChapter());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        new GiveUpPlanDialogFactory(this).createDialog().show();
    }

    @Override
    public void showPlan(SubjectPlan plan) {
        hideLoading();
        Calendar end = Calendar.getInstance();
        // The stored end date is text in yyyy-MM-dd form; Calendar.MONTH is zero-based, so a March
        // end date reaches presenter.setDate as month 2.
        end.setTime(DateUtils.parseDate(new SimpleDateFormat("yyyy-MM-dd"), plan.plan.endDate));
        presenter.setDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        // Chapters are requested only after the date is set, for the book the stored plan names.
        presenter.loadBookChapters(plan.plan.bookId);
    }

    @Override
    public void showChapters(ChaptersBean chaptersBean, LocateState state) {
        hideLoading();
        // errorView stays null until the first failure inflates it, hence the check.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        booksFragment.showLocation(chaptersBean, state, phaseSubject);
    }

    @Override
    public void setDate(int year, int month, int day) {
        dateFragment.setDate(year, month, day);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // The enabled flag is passed on as the visibility of the date fragment's recommend view.
        dateFragment.setRecommendVisible(enabled);
    }

    @Override
    public void showPlanStats(int total, int days, int perDay) {
        summaryFragment.setSummary(total, days, perDay);
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        // A null message only closes the loading dialog, whereas showToast shows its text without
        // a check.
        if (message != null) {
            ToastUtil.show(message);
        }
    }

    @Override
    public void showToast(String message) {
        hideLoading();
        ToastUtil.show(message);
    }

    @Override
    public void showError(String s) {
        // Differs from showLoadError only by the toast; both close loading and show the error
        // view.
        hideLoading();
        ToastUtil.show(s);
        showErrorView();
    }

    @Override
    public void showLoadError() {
        hideLoading();
        showErrorView();
    }

    /**
     * The plan is stored: main switches to this subject, rebuilds its tree and shows its schedule.
     */
    @Override
    public void onPlanSaved() {
        hideLoading();
        Bundle bundle = new Bundle();
        // The subject id and the tree-rebuild flag travel in the bundle of command 3 on the
        // EventBus.
        bundle.putString("REFRESH_SUBJECT_PAGER_ID", phaseSubject.subjectId);
        bundle.putBoolean("REFRESH_SUBJECT_PAGER_TREE", true);
        EventBus.getInstance().post(new CommandMessage(3, bundle));
        finish();
    }

    private void showErrorView() {
        // A ViewStub can be inflated only once, after which it leaves the layout and findViewById
        // returns null, so the inflated view is kept and reused on later errors.
        if (errorView == null) {
            errorView = ((ViewStub) findViewById(R.id.mViewStubNetError)).inflate();
            errorView.findViewById(R.id.mImageViewNetError).setOnClickListener(new PlanSettingClickListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
