/*
 * Runs phone registration: the user asks for an SMS verification code, then enters account,
 * password and code. A valid submission calls ReciteApi.register with a RegisterHandler, which
 * reports back through the RegisterView methods. After registration succeeds, onRegistered starts
 * an automatic login. onLoginDone then opens the learn-stage route, posts CommandMessage(2) on the
 * EventBus and closes the page. Countdown ticks, errors and a received code string arrive through
 * the CodeCallback and StringCallback methods, which drive the code button and field.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.AppConfig;
import unnamed.ActivityRouter;
import unnamed.CallbackRegistry;
import unnamed.CodeCallback;
import unnamed.CommandMessage;
import unnamed.EventBus;
import unnamed.RegisterPresenter;
import unnamed.RegisterHandler;
import unnamed.RegisterView;
import unnamed.LoginSuccessHandler;
import unnamed.RegisterFinishTask;
import unnamed.ReciteApi;
import unnamed.SmsAction;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView, StringCallback,
        CodeCallback {

    /**
     * Built at the end of onCreate with this activity for all three constructor arguments;
     * RegisterHandler and LoginSuccessHandler are also given this presenter.
     */
    private RegisterPresenter mPresenter;

    private Button mRegisterButton, mVerifyCodeButton;
    private EditText mAccountEditText, mPasswordEditText,mEditTextVerifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mRegisterButton = (Button) findViewById(R.id.mButtonRegister);
        mVerifyCodeButton = (Button) findViewById(R.id.mButtonGetVerifyCode);
        mAccountEditText = (EditText) findViewById(R.id.mEditTextAccount);
        mPasswordEditText = (EditText) findViewById(R.id.mEditTextPasswd);
        mEditTextVerifyCode = (EditText) findViewById(R.id.mEditTextVerifyCode);
        mRegisterButton.setOnClickListener(this);
        mVerifyCodeButton.setOnClickListener(this);

        getActionBar().show();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_register));
        getActionBar().setDisplayShowHomeEnabled(false);

        mPresenter = new RegisterPresenter(this, this, this);
    }

    @Override
    protected void onResume() {
        // Adding before super.onResume and removing in onPause means the registry lists this
        // activity only while it is in the foreground.
        CallbackRegistry.getInstance().addCallback(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        CallbackRegistry.getInstance().removeCallback(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard for all three fields, then posts RegisterFinishTask to run 50 ms
        // later on the account field's message queue, after the hide requests.
        if (item.getItemId() == android.R.id.home) {
            AppConfig.setKeyboardVisible(mAccountEditText, false);
            AppConfig.setKeyboardVisible(mEditTextVerifyCode, false);
            AppConfig.setKeyboardVisible(mPasswordEditText, false);
            mAccountEditText.postDelayed(new RegisterFinishTask(this), 50);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mButtonGetVerifyCode:
            // 获取短信验证码
            mVerifyCodeButton.setEnabled(false);
            // The button stays disabled until onError or a tick of zero or less enables it again,
            // so a second request has to wait for one of those.
            mPresenter.requestVerifyCode(mAccountEditText.getText().toString(), SmsAction.Register);
            break;
        case R.id.mButtonRegister:
            AppConfig.setKeyboardVisible(mAccountEditText, false);
            AppConfig.setKeyboardVisible(mEditTextVerifyCode, false);
            AppConfig.setKeyboardVisible(mPasswordEditText, false);
            // If any of the three checks fails, no request is sent and no loading is shown.
            String account = mAccountEditText.getText().toString();
            String password = mPasswordEditText.getText().toString();
            String verifyCode = mEditTextVerifyCode.getText().toString();
            // 手机号、验证码、密码是否符合规则
            if (AppConfig.isValidAccount(account, true) && AppConfig.isValidPassword(password, true)
                    && AppConfig.isValidVerifyCode(verifyCode, true)) {
                // Shows loading. onRegisterFailed, onLoginDone or showError hide it again.
                mPresenter.view.onRegisterStarted();
                // The register handler receives this encoded value. onRegistered reads the
                // field again and encodes it with ToastUtil.encrypt for the login.
                String encodedPassword = ToastUtil.encrypt(password);
                ReciteApi.register(account, encodedPassword, verifyCode,
                        new RegisterHandler(mPresenter, account, encodedPassword));
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onTick(int tick) {
        // A positive tick shows the remaining seconds; for example, tick 45 fills waiting_seconds
        // with 45. Zero or less restores the original label and makes the button usable again.
        if (tick > 0) {
            mVerifyCodeButton.setEnabled(false);
            mVerifyCodeButton.setText(getString(R.string.waiting_seconds, tick));
        } else {
            mVerifyCodeButton.setEnabled(true);
            mVerifyCodeButton.setText(getString(R.string.get_verify_code));
            mVerifyCodeButton.setClickable(true);
        }
    }

    @Override
    public final void onCountdownEnd() {
        ToastUtil.show(getString(R.string.verify_send_success));
        mVerifyCodeButton.setClickable(false);
    }

    @Override
    public final void onError(String message) {
        // A null or empty message skips the toast, but the code button is enabled in either case,
        // undoing the disabled state set in onClick.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
        mVerifyCodeButton.setEnabled(true);
    }

    @Override
    public final void onRegisterFailed() {
        hideLoading();
    }

    @Override
    public final void onRegistered() {
        // 注册成功后进行自动登录
        ToastUtil.show(getString(R.string.auto_logining));
        // Both fields are read again rather than reusing the onClick values, so the login uses
        // whatever the fields hold now.
        ReciteApi.login(mAccountEditText.getText().toString(), ToastUtil.encrypt(mPasswordEditText
                .getText().toString()), new LoginSuccessHandler(mPresenter));
    }

    @Override
    public final void onLoginDone() {
        // 进入学习阶段设置页
        hideLoading();
        // Loading started in onClick ends here on the success path; the new page is opened before
        // finish so this page leaves the back stack.
        ActivityRouter.startActivity(this, "www.7wenta.com/learnstage", null);
        EventBus.getInstance().post(new CommandMessage(2));
        finish();
    }

    @Override
    public final void showError(String errorMsg) {
        // Unlike onRegisterFailed, an error closes the whole page after the toast, discarding the
        // entered values.
        hideLoading();
        ToastUtil.show(errorMsg);
        finish();
    }

    @Override
    public final void onResult(String result) {
        // A result that fails the code check leaves the field as it is; a passing one replaces
        // whatever the user typed.
        if (AppConfig.isValidVerifyCode(result, false)) {
            mEditTextVerifyCode.setText(result);
        }
    }

    @Override
    public final void onRegisterStarted() {
        showLoading();
    }
}
