/*
 * Retry click handler for the plan setting screen. It acts directly on the activity's error view
 * and presenter.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.RecitePlanSettingActivity;

public final class PlanSettingClickListener implements View.OnClickListener {
	private RecitePlanSettingActivity activity;

	public PlanSettingClickListener(RecitePlanSettingActivity recitePlanSettingActivity) {
		this.activity = recitePlanSettingActivity;
	}

	@Override
	public final void onClick(View view) {
		// On retry, shows loading and hides the error view before reloading.
		this.activity.showLoading();
		this.activity.errorView.setVisibility(View.GONE);
		// The plan is reloaded only after the error view is hidden, so the loading state is what
		// shows during the request.
		this.activity.presenter.loadPlan();
	}
}
