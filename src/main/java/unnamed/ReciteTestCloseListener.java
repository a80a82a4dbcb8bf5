/*
 * Handles clicks on the test screen and acts only on the close button.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.ReciteTestActivity;

public final class ReciteTestCloseListener implements View.OnClickListener {
	private ReciteTestActivity activity;

	public ReciteTestCloseListener(ReciteTestActivity reciteTestActivity) {
		this.activity = reciteTestActivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.mButtonClose:
				// Closing goes through the activity's confirmation instead of finishing at once.
				ReciteTestActivity.confirmClose(this.activity);
			default:
		}
	}
}
