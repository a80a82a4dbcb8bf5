/*
 * On tap, marks the captured position as selected and redraws the list so only that row shows its
 * check.
 */
package unnamed;

import android.view.View;

final class SubjectClickListener implements View.OnClickListener {
	private SubjectAdapter adapter;
	private final int position;

	SubjectClickListener(SubjectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.adapter.selectedPosition = this.position;
		this.adapter.notifyDataSetChanged();
	}
}
