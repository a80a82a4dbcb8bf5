/*
 * Runnable that finishes the held ReciteVerifyActivity when it runs.
 */
package unnamed;

import com.jalsania.recite.activity.ReciteVerifyActivity;

public final class VerifyFinishTask implements Runnable {
	private ReciteVerifyActivity activity;

	public VerifyFinishTask(ReciteVerifyActivity reciteVerifyActivity) {
		this.activity = reciteVerifyActivity;
	}

	@Override
	public final void run() {
		this.activity.finish();
	}
}
