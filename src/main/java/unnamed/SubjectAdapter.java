/*
 * Lists subjects for single choice, with a check only on selectedPosition. A tap goes through
 * SubjectClickListener, which sets the position and redraws. getSelectedSubject turns the choice
 * into a PhaseSubject that holds the current user's phase id and the subject's id and name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.List;

public final class SubjectAdapter extends BaseAdapter {
	/**
	 * -1 means nothing is chosen. It is package-private so SubjectClickListener can set it.
	 */
	int selectedPosition = -1;
	private List<SubjectsBean.Subject> subjects;

	@Override
	public final Object getItem(int position) {
		return getSubject(position);
	}

	public SubjectAdapter(List<SubjectsBean.Subject> subjects) {
		this.subjects = subjects;
	}

	/**
	 * Returns null until a row is tapped. Each call builds a new PhaseSubject, so editing the
	 * result does not change the adapter.
	 */
	public final PhaseSubject getSelectedSubject() {
		if (this.selectedPosition == -1) {
			return null;
		}
		PhaseSubject item = new PhaseSubject();
		UserSessionManager.getInstance();
		item.phase = UserSessionManager.getUser().phaseId;
		item.subjectId = getSubject(this.selectedPosition).id;
		item.subjectName = getSubject(this.selectedPosition).name;
		return item;
	}

	@Override
	public final int getCount() {
		return this.subjects == null ? 0 : this.subjects.size();
	}

	private SubjectsBean.Subject getSubject(int pos) {
		return this.subjects.get(pos);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recite_subject, null);
			SubjectViewHolder holder = new SubjectViewHolder(this);
			holder.check = (ImageView) convertView.findViewById(R.id.mImageViewCheck);
			holder.name = (TextView) convertView.findViewById(R.id.mTextViewSubject);
			convertView.setTag(holder);
		}
		SubjectsBean.Subject subject = this.subjects.get(position);
		SubjectViewHolder holder2 = (SubjectViewHolder) convertView.getTag();
		holder2.name.setText(subject.name);
		// INVISIBLE, not GONE, so a hidden check still reserves its space
		// and rows keep their layout.
		if (position == this.selectedPosition) {
			holder2.check.setVisibility(View.VISIBLE);
		} else {
			holder2.check.setVisibility(View.INVISIBLE);
		}
		// The listener keeps this row's position. A recycled row gets a new listener on each bind.
		convertView.setOnClickListener(new SubjectClickListener(this, position));
		return convertView;
	}
}
