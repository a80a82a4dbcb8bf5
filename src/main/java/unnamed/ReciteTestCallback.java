/*
 * Handles the plan load result for ReciteTestActivity. Each branch first checks that the activity
 * is still alive, so a finished screen is not touched. On success it gives the activity a recorder
 * and refreshes its views. On error it shows the load error.
 */
package unnamed;

import com.jalsania.recite.activity.ReciteTestActivity;
import com.jalsania.recite.entity.ReciteOperation;

public final class ReciteTestCallback implements PlanCallback {
	private ReciteTestActivity activity;
	private final ReciteOperation operation;
	private final ReciteLoader queue;

	public ReciteTestCallback(ReciteTestActivity reciteTestActivity, ReciteLoader reciteLoader, ReciteOperation reciteOperation) {
		this.activity = reciteTestActivity;
		this.queue = reciteLoader;
		this.operation = reciteOperation;
	}

	@Override
	public final void onPlanReady(boolean fromCache) {
		if (this.activity.isAlive()) {
			ReciteRecorder session;
			// A cached plan reuses the loader's session. Otherwise the state is saved with zero
			// time, and the session is then read and given this operation.
			if (fromCache) {
				session = this.queue.session;
			} else {
				this.queue.saveState(0L);
				session = this.queue.session;
				session.setOperation(this.operation);
			}
			ReciteTestActivity.setRecorder(this.activity, session);
			// Loading is hidden before the views are refreshed with the new recorder.
			this.activity.hideLoading();
			ReciteTestActivity.updateViews(this.activity);
		}
	}

	@Override
	public final void onPlanError(PlanError error) {
		if (this.activity.isAlive()) {
			this.activity.hideLoading();
			ReciteTestActivity.showLoadError(this.activity);
		}
	}
}
