/*
 * Caches a chapter row's title and check views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ChapterViewHolder {
	TextView title;
	ImageView checkBox;

	ChapterViewHolder(ChapterAdapter adapter) {
	}
}
