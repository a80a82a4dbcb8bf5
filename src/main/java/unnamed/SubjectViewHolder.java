/*
 * Caches a subject row's name and check views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class SubjectViewHolder {
	TextView name;
	ImageView check;

	SubjectViewHolder(SubjectAdapter adapter) {
	}
}
