/*
 * Login screen that collects an account and password, fills them from stored values on resume, and
 * submits through a LoginSubmitTask run after a delay. LoginParams is created with this activity
 * as both context and callback. It reports back through onLoginStarted, onLoginSucceeded,
 * onLoginFailed and showCredentials. A LoginStateObserver is registered on the EventBus in
 * onCreate and removed in onDestroy. A user who is already logged in when the screen resumes is
 * sent away by finishing it.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.entity.User;

import java.util.Observer;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginParams;
import unnamed.LoginStateObserver;
import unnamed.LoginSubmitTask;
import unnamed.LoginTextWatcher;
import unnamed.UserSessionManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

	private Button loginButton;
	public EditText accountInput;
	public EditText passwordInput;
	private TextView forgetPasswordView;
	private TextView registerView;

	/**
	 * onResume and onClick read this object's savedPassword, useSavedPassword, context and
	 * callback fields directly.
	 */
	public LoginParams presenter;
	private Observer dataObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		loginButton = (Button) findViewById(R.id.mButtonLogin);
		accountInput = (EditText) findViewById(R.id.mEditTextAccount);
		passwordInput = (EditText) findViewById(R.id.mEditTextPasswd);
		forgetPasswordView = (TextView) findViewById(R.id.mButtonForgetPasswd);
		registerView = (TextView) findViewById(R.id.mButtonGoRegister);
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);

		// Only the password field is watched, and the watcher is handed this activity.
		passwordInput.addTextChangedListener(new LoginTextWatcher(this));

		presenter = new LoginParams(this, this);

		getActionBar().hide();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(false);
		setTitle(getString(R.string.title_login));

		dataObserver = new LoginStateObserver(this);
		EventBus.getInstance();
		// Each registration here is matched by removeObserver in onDestroy, so the bus does not
		// keep this activity after it is destroyed.
		EventBus.addObserver(dataObserver);

		exitOnBack = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UserSessionManager.getInstance();
		// The check runs on every resume, so coming back to this screen after logging in elsewhere
		// closes it.
		if (UserSessionManager.isLoggedIn()) {
			finish();
		} else {
			// Both stored keys are read on each resume; the password value alone decides which
			// branch below runs.
			String username = AppConfig.getStoredString("KEY_UXXSEXXRNXXAME");
			String passwd = AppConfig.getStoredString("KEY_PXXWXXD");
			presenter.savedPassword = passwd;
			// A stored password is never put in the field. A fixed placeholder string is shown
			// instead, and useSavedPassword marks that state. An empty stored value gives an empty field and
			// useSavedPassword false.
			if (!TextUtils.isEmpty(presenter.savedPassword)) {
				presenter.callback.showCredentials(username, presenter.context.getString(R.string.auto_complete_pwd));
				presenter.useSavedPassword = true;
			} else {
				presenter.callback.showCredentials(username, "");
				presenter.useSavedPassword = false;
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getInstance();
		// Removing the observer before super.onDestroy stops later bus events from reaching this
		// activity.
		EventBus.removeObserver(dataObserver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home closes the screen and then still falls through to the base handler.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mButtonLogin:
			// Both soft keyboards are hidden first, and the submit task is posted to the account
			// field to run 300 ms later.
			AppConfig.setKeyboardVisible(accountInput, false);
			AppConfig.setKeyboardVisible(passwordInput, false);
			accountInput.postDelayed(new LoginSubmitTask(this), 300L);
			break;
		case R.id.mButtonGoRegister:
			// Register and forgot-password each open a route through ActivityRouter with no extra
			// argument.
			ActivityRouter.startActivity(presenter.context, "www.7wenta.com/register",
					null);
			break;
		case R.id.mButtonForgetPasswd:
			ActivityRouter.startActivity(presenter.context, "www.7wenta.com/findpasswd", null);
			break;
		}
	}

	@Override
	public final void onLoginSucceeded() {
		// The loading indicator started in onLoginStarted is closed on both success and failure.
		hideLoading();
		UserSessionManager.getInstance();
		User user = UserSessionManager.getUser();
		// A user with no phaseId picks a learning stage before reaching the main screen; the login
		// screen finishes in both cases.
		if (TextUtils.isEmpty(user.phaseId)) {
			ActivityRouter.startActivity(LoginActivity.this, "www.7wenta.com/learnstage", null);
		} else {
			ActivityRouter.startActivity(LoginActivity.this, "www.7wenta.com/main", null);
		}
		finish();
	}

	@Override
	public final void onLoginFailed() {
		hideLoading();
	}

	@Override
	public final void showCredentials(String username, String password) {
		accountInput.setText(username);
		passwordInput.setText(password);
	}

	@Override
	public final void onLoginStarted() {
		showLoading();
	}

}
