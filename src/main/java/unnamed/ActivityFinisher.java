/*
 * Click action that finishes the held ReciteDetailActivity when performed, closing that screen.
 */
package unnamed;

import com.jalsania.recite.activity.ReciteDetailActivity;

public final class ActivityFinisher implements ClickAction {
	private ReciteDetailActivity activity;

	public ActivityFinisher(ReciteDetailActivity reciteDetailActivity) {
		this.activity = reciteDetailActivity;
	}

	@Override
	public final void perform() {
		this.activity.finish();
	}
}
