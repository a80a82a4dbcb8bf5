/*
 * Adapts subjects for a Spinner. getView draws the closed spinner and getDropDownView the open
 * list's rows, each from its own layout. Both write the name into the TextView with id textView1.
 * A null list counts as empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.List;

public final class SpinnerSubjectAdapter extends BaseAdapter implements SpinnerAdapter {
	private LayoutInflater inflater;
	private List<SubjectsBean.Subject> subjects;

	public SpinnerSubjectAdapter(Context context, List<SubjectsBean.Subject> subjects) {
		this.inflater = LayoutInflater.from(context);
		this.subjects = subjects;
	}

	@Override
	public final int getCount() {
		return this.subjects == null ? 0 : this.subjects.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.subjects.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_spinner_subject_item, null);
		}
		TextView view = (TextView) convertView.findViewById(R.id.textView1);
		// Concatenating with an empty string hands setText a String built from the name.
		view.setText("" + this.subjects.get(position).name);
		// The closed view is white. Colors are set on every bind because reused views keep their
		// old settings.
		view.setTextColor(Color.WHITE);
		return convertView;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_spinner_subject_list, null);
		}
		TextView view = (TextView) convertView.findViewById(R.id.textView1);
		// Dropdown rows use a separate fixed color parsed from a hex string.
		view.setTextColor(Color.parseColor("#77919d"));
		view.setText("" + this.subjects.get(position).name);
		return convertView;
	}
}
