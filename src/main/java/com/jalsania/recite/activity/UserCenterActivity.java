/*
 * Shows the user's account page. Four rows built from one row layout show the masked phone, the
 * recite plan end date and the learn stage, and each row opens another page by route when tapped.
 * UserCenterPresenter gets this activity as its view, and the display methods are reached through
 * presenter.view. onResume sends users without a session to login and refreshes the phone after a
 * rebinding visit, using the phoneMayChange flag set in onClick. Logout asks the server, clears
 * cookies and the local user, and onLoggedOut then clears cached data and opens login.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.FreeReciteCenter;
import com.jalsania.recite.entity.SubjectPlanCenter;

import unnamed.AppConfig;
import unnamed.ActivityRouter;
import unnamed.AnalyticsAgent;
import unnamed.CommandMessage;
import unnamed.EventBus;
import unnamed.UserCenterView;
import unnamed.LogoutHandler;
import unnamed.UserCenterPresenter;
import unnamed.PrefsStore;
import unnamed.ReciteApi;
import unnamed.UserSessionManager;

/**
 * 个人中心页面
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, UserCenterView {

    /**
     * Each row includes both mTextViewTitle and mTextViewInfo, so lookups have to be scoped to a
     * row, as setRowText and the info fields below do.
     */
    private ViewGroup mBindPhoneLayout, mChangePasswdLayout, mChangePlanLayout, mChangeStageLayout;
    private Button mLogoutButton;
    private TextView mTextPhone, mTextRecitePlan, mTextLearnState;
    private UserCenterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        mBindPhoneLayout = (ViewGroup) findViewById(R.id.mLayoutBindingPhone);
        mChangePasswdLayout = (ViewGroup) findViewById(R.id.mLayoutChangePasswd);
        mChangePlanLayout = (ViewGroup) findViewById(R.id.mLayoutChangeRecitePlan);
        mChangeStageLayout = (ViewGroup) findViewById(R.id.mLayoutChangeLearnStage);
        mLogoutButton = (Button) findViewById(R.id.mButtonLogout);

        mTextPhone = (TextView) mBindPhoneLayout.findViewById(R.id.mTextViewInfo);
        mTextRecitePlan = (TextView) mChangePlanLayout.findViewById(R.id.mTextViewInfo);
        mTextLearnState = (TextView) mChangeStageLayout.findViewById(R.id.mTextViewInfo);

        // Info starts empty; the presenter and the show methods fill the phone, plan and stage
        // rows afterwards, while the password row keeps empty info.
        setRowText(mBindPhoneLayout, getString(R.string.user_center_bind_phone), "");
        setRowText(mChangePasswdLayout, getString(R.string.user_center_change_passwd), "");
        setRowText(mChangePlanLayout, getString(R.string.user_center_change_recite_plan), "");
        setRowText(mChangeStageLayout, getString(R.string.user_center_change_learn_state), "");

        mBindPhoneLayout.setOnClickListener(this);
        mChangePasswdLayout.setOnClickListener(this);
        mChangePlanLayout.setOnClickListener(this);
        mChangeStageLayout.setOnClickListener(this);
        mLogoutButton.setOnClickListener(this);

        getActionBar().show();
        setTitle(R.string.title_user_center);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);

        presenter = new UserCenterPresenter(this, this);
        presenter.showMaskedPhone();

        // 设置个人中心显示内容
        String courseName = null;
        if (UserSessionManager.getInstance().getUser() != null) {
            courseName = UserSessionManager.getInstance().getUser().phaseName;
        }
        if (TextUtils.isEmpty(courseName)) {
            courseName = PrefsStore.getInstance().getString("LEARN_STATE_NAME", "");
        }
        presenter.view.showLearnStage(courseName);

        // The stored end date string is shown as is, or empty when none was saved.
        String endDate = PrefsStore.getInstance().getString("RECITE_END_DATE", "");
        presenter.view.showRecitePlan(endDate);
    }

    @Override
    protected void onResume() {
        // finish() does not end this method, so the phone refresh below and super.onResume still
        // run for a user without a session.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            ActivityRouter.startActivity(this, "www.7wenta.com/login", null);
            finish();
        }
        // Set when the rebinding row is tapped; on return, the stored account string replaces the
        // cached mobileNo and the phone is masked and shown again.
        if (presenter.phoneMayChange) {
            UserSessionManager.getInstance().getUser().mobileNo = AppConfig.getStoredString("KEY_UXXSEXXRNXXAME");
            presenter.showMaskedPhone();
        }
        super.onResume();
    }

    private static void setRowText(ViewGroup layout, String title, String info) {
        TextView textTitle = (TextView) layout.findViewById(R.id.mTextViewTitle);
        TextView textInfo = (TextView) layout.findViewById(R.id.mTextViewInfo);
        textTitle.setText(title);
        textInfo.setText(info);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mButtonLogout:
            // The server logout starts with a LogoutHandler, but local state is cleared and
            // onLoggedOut runs right away without waiting for its result.
            ReciteApi.logout(new LogoutHandler(presenter));
            ReciteApi.clearCookies();
            UserSessionManager.getInstance().clearUser(null);
            presenter.view.onLoggedOut();
            break;
        case R.id.mLayoutBindingPhone:
            presenter.phoneMayChange = true;
            ActivityRouter.startActivity(this, "www.7wenta.com/rebindingphone", null);
            break;
        case R.id.mLayoutChangePasswd:
            ActivityRouter.startActivity(this, "www.7wenta.com/changepasswd", null);
            break;
        case R.id.mLayoutChangeRecitePlan:
            ActivityRouter.startActivity(this, "www.7wenta.com/recite_subject", null);
            AnalyticsAgent.onEvent(this, "1101", "");
            break;
        case R.id.mLayoutChangeLearnStage:
            ActivityRouter.startActivity(this, "www.7wenta.com/learnstage", null);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onLoggedOut() {
        finish();
        EventBus.getInstance().post(new CommandMessage(1));
        ActivityRouter.startActivity(this, "www.7wenta.com/login", null);

        // Cached subject plan and free recite data, the saved main page item and the AppConfig
        // session are cleared after the login route has been started.
        SubjectPlanCenter.getInstance().clearAll();
        FreeReciteCenter.getInstance().clearAll();
        PrefsStore.getInstance().putString("KEY_MAIN_PAGE_SELECTED_ITEM", null);
        AppConfig.clearSession();
    }

    @Override
    public final void showPhone(String phone) {
        mTextPhone.setText(phone);
    }

    @Override
    public final void showRecitePlan(String endDate) {
        mTextRecitePlan.setText(endDate);
    }

    @Override
    public final void showLearnStage(String stageName) {
        mTextLearnState.setText(stageName);
    }
}
