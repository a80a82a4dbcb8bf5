/*
 * Click action that opens a fixed route through ActivityRouter. It is the same route
 * WelcomeMainTask opens.
 */
package unnamed;

import com.jalsania.recite.activity.ReciteTestActivity;

public final class ReciteTestHelpListener implements ClickAction {
	private ReciteTestActivity activity;

	public ReciteTestHelpListener(ReciteTestActivity reciteTestActivity) {
		this.activity = reciteTestActivity;
	}

	@Override
	public final void perform() {
		ActivityRouter.startActivity(this.activity, "www.7wenta.com/main", null);
	}
}
