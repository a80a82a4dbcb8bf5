/*
 * Runnable that opens the fixed login route through ActivityRouter, then finishes the welcome
 * activity so it leaves the back stack.
 */
package unnamed;

import com.jalsania.recite.activity.WelcomeActivity;

public final class WelcomeLoginTask implements Runnable {
	private WelcomeActivity activity;

	public WelcomeLoginTask(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	@Override
	public final void run() {
		ActivityRouter.startActivity(this.activity, "www.7wenta.com/login", null);
		this.activity.finish();
	}
}
