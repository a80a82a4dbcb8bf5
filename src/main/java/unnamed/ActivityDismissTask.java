/*
 * Runnable that passes the held activity and false to BaseActivity.resetBackPress when it runs.
 */
package unnamed;

import com.jalsania.recite.activity.base.BaseActivity;

public final class ActivityDismissTask implements Runnable {
	private BaseActivity activity;

	public ActivityDismissTask(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void run() {
		BaseActivity.resetBackPress(this.activity, false);
	}
}
