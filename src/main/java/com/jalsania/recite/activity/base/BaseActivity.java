/*
 * Gives each screen that extends it slide transitions on open and close, a hidden action bar,
 * analytics hooks on resume and pause, a night-mode overlay, a double-press back exit and a lazily
 * built loading dialog. onCreate reads the stored night-mode flag and passes it to applyNightMode.
 * That method adds or removes a translucent window over the screen and writes the flag back.
 * onDestroy takes that window down again.
 */
package com.jalsania.recite.activity.base;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.dialog.LoadingDialog;

import unnamed.ActivityDismissTask;
import unnamed.AnalyticsAgent;
import unnamed.PrefsStore;
import unnamed.SwipeDirection;
import unnamed.ToastUtil;

// Base activity with transitions, night mode mask and loading dialog
public class BaseActivity extends Activity {

	private WindowManager windowManager;
	private LoadingDialog loadingDialog;
	private boolean alive;
	private boolean nightMode;

	/**
	 * Read in onCreate, so a subclass has to change it in a field initializer or constructor,
	 * before super.onCreate runs; exitAnimation is read in finish.
	 */
	public SwipeDirection enterAnimation = SwipeDirection.LEFT;
	public SwipeDirection exitAnimation = SwipeDirection.RIGHT;

	/**
	 * Maps a direction to an enter/exit animation pair; it must run right after the activity
	 * starts or finishes to affect that transition, and NONE passes 0, 0 to turn animation off.
	 */
	private void overrideTransition(SwipeDirection direction) {
		switch (direction) {
			case LEFT:
				overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				break;
			case RIGHT:
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
				break;
			case DEFAULT:
				overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
				break;
			case NONE:
				overridePendingTransition(0, 0);
				break;
			default:
				break;
		}
	}

	private TextView nightModeMask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		alive = true;
		overrideTransition(enterAnimation);

		if (getActionBar() != null) {
			getActionBar().hide();
		}

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		// Initialize night mode state
		nightMode = PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false);

		applyNightMode(nightMode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
		overrideTransition(exitAnimation);
	}

	@Override
	protected void onDestroy() {
		alive = false;
		// The night mask is a window of its own, so it is removed with the screen.
		if (nightModeMask != null && nightModeMask.getParent() != null) {
			windowManager.removeView(nightModeMask);
		}
		super.onDestroy();
	}

	public final boolean isAlive() {
		return alive;
	}

	/**
	 * Adds a full-screen window over this activity with a black fill at alpha 0x80, about half
	 * opaque, or removes it. The flag is then stored, so later screens and dialogs read the same
	 * value. The window is neither focusable nor touchable, so input still reaches the activity
	 * below. Window manager errors are printed and ignored.
	 */
	public final void applyNightMode(final boolean nightMode) {
		if (nightMode) { // 现在是夜间模式，添加遮罩层
			try {
				// 构造一个窗口扭曲参数对象
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
				// 设置停靠
				params.gravity = Gravity.BOTTOM;
				params.y = 10;
				// 添加一个遮罩对象（View），并且将它与窗口扭曲参数对象进行关联辅助

				if (nightModeMask == null) {
					nightModeMask = new TextView(this);
					nightModeMask.setBackgroundColor(0x80000000);
				}
				windowManager.addView(nightModeMask, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (nightModeMask != null) {
					windowManager.removeView(nightModeMask);
					// Dropping the reference makes the next enable build a new mask view.
					nightModeMask = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		PrefsStore.getInstance().putBoolean("IS_NIGHT_MODE", nightMode);
	}

	public boolean exitOnBack = false;
	private boolean backPressPending = false;

	// Clears the pending back-press flag
	public static void resetBackPress(BaseActivity activity, boolean value) {
		activity.backPressPending = false;
	}

	@Override
	public void onBackPressed() {
		// With exitOnBack the screen closes only on a second press while backPressPending.
		if (!exitOnBack || backPressPending) {
			super.onBackPressed();
		}
		// First press in exit mode marks the press as pending, shows a hint toast and posts
		// ActivityDismissTask after 3000 ms; a second press while the flag is still set closes the
		// screen.
		if (exitOnBack && !backPressPending) {
			backPressPending = true;
			ToastUtil.show("再次点击返回退出应用");

			new Handler().postDelayed(new ActivityDismissTask(this), 3000L);
		}
	}

	/**
	 * Builds the dialog on first use and skips show when it is already up, so repeated calls show
	 * one dialog.
	 */
	public final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Dismisses and drops the dialog, so the next showLoading builds a fresh one that reads the
	 * current night-mode flag again.
	 */
	public final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

}
