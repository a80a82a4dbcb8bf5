/*
 * Retry click handler for the test screen. It refreshes the activity's views first, then reloads
 * the plan.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.ReciteTestActivity;

public final class ReciteTestRefreshListener implements View.OnClickListener {
	private ReciteTestActivity activity;

	public ReciteTestRefreshListener(ReciteTestActivity reciteTestActivity) {
		this.activity = reciteTestActivity;
	}

	@Override
	public final void onClick(View view) {
		ReciteTestActivity.updateViews(this.activity);
		ReciteTestActivity.loadPlan(this.activity);
	}
}
