/*
 * Toggles the tapped chapter's selected flag, redraws the list, then passes the updated list to
 * the presenter's updatePlan.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.entity.net.Chapter;

final class ChapterClickListener implements View.OnClickListener {
	private ChapterAdapter adapter;
	private final Chapter chapter;

	ChapterClickListener(ChapterAdapter adapter, Chapter chapter) {
		this.adapter = adapter;
		this.chapter = chapter;
	}

	@Override
	public final void onClick(final View view) {
		this.chapter.selected = !this.chapter.selected;
		this.adapter.notifyDataSetChanged();
		this.adapter.listener.updatePlan(this.adapter.chapters, true);
	}
}
