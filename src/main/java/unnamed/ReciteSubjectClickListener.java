/*
 * Retry click handler for the subject screen. It shows the loading state, then asks the presenter
 * to reload subjects.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.ReciteSubjectActivity;

public final class ReciteSubjectClickListener implements View.OnClickListener {
	private ReciteSubjectActivity activity;

	public ReciteSubjectClickListener(ReciteSubjectActivity reciteSubjectActivity) {
		this.activity = reciteSubjectActivity;
	}

	@Override
	public final void onClick(View view) {
		ReciteSubjectActivity.showLoading(this.activity);
		this.activity.presenter.loadSubjects();
	}
}
