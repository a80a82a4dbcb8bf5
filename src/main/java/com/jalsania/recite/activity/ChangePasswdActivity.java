/*
 * Changes the account password from three fields: old, new and new repeated. The commit menu item
 * runs local checks in a fixed order. It then encrypts both passwords with ToastUtil.encrypt and
 * sends them through ReciteApi.changePassword, whose PasswordModifyHandler gets the presenter and
 * the encrypted new password. The PasswordModifyCallback methods report the outcome:
 * onModifySuccess toasts and closes, onModifyFailure may clear the new fields, and hideProgress
 * ends the loading view.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.AppConfig;
import unnamed.ChangePasswdFinishTask;
import unnamed.PasswordModifyCallback;
import unnamed.PasswordModifyHandler;
import unnamed.PasswordModifyHolder;
import unnamed.ReciteApi;
import unnamed.ToastUtil;

public class ChangePasswdActivity extends BaseActivity implements PasswordModifyCallback {

	private EditText oldPasswdEdit;
	private EditText newPasswdEdit;
	private EditText newPasswdAgainEdit;

	/**
	 * Built in onCreate with this activity twice. The commit branch uses its callback and context
	 * fields.
	 */
	private PasswordModifyHolder presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passwd);

		oldPasswdEdit = (EditText) findViewById(R.id.mEditTextOldPasswd);
		newPasswdEdit = (EditText) findViewById(R.id.mEditTextNewPasswd);
		newPasswdAgainEdit = (EditText) findViewById(R.id.mEditTextNewPasswdAgain);

		getActionBar().show();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.title_change_passwd));
		getActionBar().setDisplayShowHomeEnabled(false);
		presenter = new PasswordModifyHolder(this, this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_change_passwd, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
            // All three fields drop the keyboard. The closing task is posted 50 ms later on a
            // field's view rather than run at once, so the hide requests are issued before the
            // screen goes.
            AppConfig.setKeyboardVisible(newPasswdEdit, false);
            AppConfig.setKeyboardVisible(newPasswdAgainEdit, false);
            AppConfig.setKeyboardVisible(oldPasswdEdit, false);
            oldPasswdEdit.postDelayed(new ChangePasswdFinishTask(this), 50);
            break;
		case R.id.action_commit:
            // The keyboard is hidden and loading is shown before validation. Every early exit
            // below calls hideProgress, which hides the loading again.
            AppConfig.setKeyboardVisible(newPasswdEdit, false);
            AppConfig.setKeyboardVisible(newPasswdAgainEdit, false);
            AppConfig.setKeyboardVisible(oldPasswdEdit, false);
            showLoading();
			String oldPasswd = oldPasswdEdit.getText().toString();
			String newPasswd = newPasswdEdit.getText().toString();
			String newPasswdAgain = newPasswdAgainEdit.getText().toString();
			if (!AppConfig.isValidPassword(oldPasswd, true)) {
				presenter.callback.hideProgress();
				break;
			}
			if (!AppConfig.isValidPassword(newPasswd, true)) {
				presenter.callback.hideProgress();
				break;
			}
			// The repeat check comes before the same-as-old check. Old "abc123", new "abc123" and
			// repeat "abc124" fail here as a mismatch with clearPwd false, so the typed fields
			// stay.
			if (!newPasswd.equals(newPasswdAgain)) {
				ToastUtil.show(presenter.context.getString(R.string.passwd_modify_fail_tip_new_passwd_not_equals));
				presenter.callback.hideProgress();
				presenter.context.getString(R.string.passwd_modify_fail_tip_new_passwd_not_equals);
				presenter.callback.onModifyFailure(false, false);
				break;
			}
			// A new password equal to the old one reports clearPwd true, which makes
			// onModifyFailure empty both new-password fields.
			if (newPasswd.equals(oldPasswd)) {
				ToastUtil.show(presenter.context.getString(R.string.passwd_modify_fail_tip_equals));
				presenter.callback.hideProgress();
				presenter.context.getString(R.string.passwd_modify_fail_tip_equals);
				presenter.callback.onModifyFailure(false, true);
				break;
			}
			// Only the encrypted forms are passed on. The plain strings stay in this method.
			String oldPasswdEncrypted = ToastUtil.encrypt(oldPasswd);
			String newPasswdEncrypted = ToastUtil.encrypt(newPasswd);
			ReciteApi.changePassword(oldPasswdEncrypted, newPasswdEncrypted,
			        new PasswordModifyHandler(presenter, newPasswdEncrypted));
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onModifyFailure(boolean toActivity, boolean clearPwd) {
		// toActivity is not read here. clearPwd true empties the new and repeat fields, while the
		// old field keeps its text.
		if (clearPwd) {
			this.newPasswdEdit.setText("");
			this.newPasswdAgainEdit.setText("");
		}
	}

	@Override
	public final void onModifySuccess() {
		ToastUtil.show(getString(R.string.modify_pwd_success));
		finish();
	}

	@Override
	public final void hideProgress() {
		hideLoading();
	}

}
