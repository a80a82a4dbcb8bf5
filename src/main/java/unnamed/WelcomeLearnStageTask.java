/*
 * Runnable that opens the fixed learn-stage route through ActivityRouter, then finishes the
 * welcome activity so it leaves the back stack.
 */
package unnamed;

import com.jalsania.recite.activity.WelcomeActivity;

public final class WelcomeLearnStageTask implements Runnable {
	private WelcomeActivity activity;

	public WelcomeLearnStageTask(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	@Override
	public final void run() {
		ActivityRouter.startActivity(this.activity, "www.7wenta.com/learnstage", null);
		this.activity.finish();
	}
}
