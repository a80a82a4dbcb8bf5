/*
 * Collects an account, an SMS code and a new password. The get-code button asks the presenter for
 * a code with SmsAction.ModifyPwd. onTick then locks the button and counts seconds down on it
 * until it reports zero. Between onResume and onPause the activity is registered with
 * CallbackRegistry, and onResult may copy an SMS into the code field. Outcomes come back through
 * onPasswordReset, which toasts and closes, or through onResetFailed and onError, which only
 * toast.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.AppConfig;
import unnamed.CallbackRegistry;
import unnamed.CodeCallback;
import unnamed.FindPasswdFinishTask;
import unnamed.PasswordResetCallback;
import unnamed.FindPasswdPresenter;
import unnamed.SmsAction;
import unnamed.StringCallback;
import unnamed.ToastUtil;

/**
 * Resets a password with an SMS verification code. The reset is submitted through
 * FindPasswdPresenter.resetPassword with the new password.
 */
public class FindPasswdActivity extends BaseActivity implements View.OnClickListener,
        PasswordResetCallback, StringCallback, CodeCallback {

    private EditText accountEdit;
    private EditText verifyCodeEdit;
    private EditText passwdEdit;
    private Button getCodeButton;

    private FindPasswdPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwd);

        accountEdit = (EditText) findViewById(R.id.mEditTextAccount);
        verifyCodeEdit = (EditText) findViewById(R.id.mEditTextVerifyCode);
        passwdEdit = (EditText) findViewById(R.id.mEditTextPasswd);
        getCodeButton = (Button) this.findViewById(R.id.mButtonGetVerifyCode);
        getCodeButton.setOnClickListener(this);

        getActionBar().show();
        setTitle(getString(R.string.title_find_passwd));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);

        // This activity fills all three constructor slots, since it implements
        // PasswordResetCallback, StringCallback and CodeCallback.
        presenter = new FindPasswdPresenter(this, this, this);
    }

    @Override
    protected void onResume() {
        // Added before super.onResume and removed in onPause, so registration lasts only while the
        // screen is in the foreground and is renewed on each resume.
        CallbackRegistry.getInstance().addCallback(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        CallbackRegistry.getInstance().removeCallback(this);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_find_passwd, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Only the account field asks for the keyboard to hide. The closing task runs 50 ms
            // later.
            AppConfig.setKeyboardVisible(accountEdit, false);
            accountEdit.postDelayed(new FindPasswdFinishTask(this), 50);
            break;

        case R.id.action_commit:
            AppConfig.setKeyboardVisible(accountEdit, false);
            // Only the keyboard is hidden. Every field stays editable.
            presenter.resetPassword(accountEdit.getText().toString(), verifyCodeEdit.getText().toString(),
                    passwdEdit.getText().toString());
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mButtonGetVerifyCode:
            // The account text goes to the presenter as typed, with no check made here.
            this.presenter.requestVerifyCode(accountEdit.getText().toString(), SmsAction.ModifyPwd);
            break;
        }
    }

    @Override
    public final void onPasswordReset() {
        ToastUtil.show(getString(R.string.reset_passwd_success));
        finish();
    }

    @Override
    public final void onResetFailed(String message) {
        ToastUtil.show(message);
    }

    @Override
    public final void onCountdownEnd() {
        // Shows the code-sent message and blocks clicks on the button. Only onTick with zero or
        // fewer seconds makes it clickable again.
        ToastUtil.show(getString(R.string.verify_send_success));
        this.getCodeButton.setClickable(false);
    }

    @Override
    public final void onError(String message) {
        ToastUtil.show(message);
    }

    @Override
    public final void onTick(int leftSeconds) {
        // onTick(42) disables the button and shows waiting_seconds formatted with 42. onTick(0),
        // or any negative value, re-enables it, restores the get_verify_code label and allows
        // clicks.
        if (leftSeconds > 0) {
            this.getCodeButton.setEnabled(false);
            this.getCodeButton.setText(getString(R.string.waiting_seconds, leftSeconds));
        } else {
            this.getCodeButton.setEnabled(true);
            this.getCodeButton.setText(getString(R.string.get_verify_code));
            this.getCodeButton.setClickable(true);
        }
    }

    @Override
    public final void onResult(String sms) {
        // An SMS text fills the code field only if isValidVerifyCode accepts it. Otherwise it is
        // ignored.
        if (AppConfig.isValidVerifyCode(sms, false)) {
            this.verifyCodeEdit.setText(sms);
        }
    }
}
