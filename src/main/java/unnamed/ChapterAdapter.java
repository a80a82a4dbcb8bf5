/*
 * Shows chapters as checkable rows whose check state mirrors each Chapter's selected flag. A tap
 * goes through ChapterClickListener, which flips the flag, refreshes this adapter and sends the
 * whole list to the presenter. getSelectedIds then joins the node ids of the chapters that are
 * selected.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.Chapter;

import java.util.List;

public final class ChapterAdapter extends BaseAdapter {
	List<Chapter> chapters;
	ReciteSettingPresenter listener;

	@Override
	public final int getCount() {
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public final Object getItem(int position) {
		return chapters.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Chapter chapter = chapters.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_recite_plan, null);

			ChapterViewHolder holder = new ChapterViewHolder(this);

			holder.checkBox = (ImageView) convertView.findViewById(R.id.mImageViewCheckBox);
			holder.title = (TextView) convertView.findViewById(R.id.mTextViewTitle);

			convertView.setTag(holder);
		}

		ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag();

		holder.title.setText(chapter.name);
		holder.checkBox.setSelected(chapter.selected);

		// A new listener is made on every bind, so a recycled row acts on the chapter it now
		// shows.
		convertView.setOnClickListener(new ChapterClickListener(this, chapter));

		return convertView;
	}

	public ChapterAdapter(List<Chapter> chapters, ReciteSettingPresenter listener) {
		this.chapters = chapters;
		this.listener = listener;
	}

	/**
	 * Joins ids in list order with commas between them. If chapters 4, 7 and 9 exist and 4 and 9
	 * are selected, the result is "4,9". With none selected it is empty.
	 */
	public final String getSelectedIds() {
		String selectedIds = "";

		for (Chapter chapter : this.chapters) {
			if (chapter.selected) {
				if (!selectedIds.equals("")) {
					selectedIds = selectedIds + ",";
				}
				selectedIds = selectedIds + chapter.nodeId;
			}
		}

		return selectedIds;
	}
}
