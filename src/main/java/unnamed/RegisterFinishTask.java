/*
 * Runnable that finishes the held RegisterActivity when it runs.
 */
package unnamed;

import com.jalsania.recite.activity.RegisterActivity;

public final class RegisterFinishTask implements Runnable {
	private RegisterActivity activity;

	public RegisterFinishTask(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public final void run() {
		this.activity.finish();
	}
}
