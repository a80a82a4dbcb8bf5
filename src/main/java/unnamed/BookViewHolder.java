/*
 * Caches the name text and check icon views of one inflated book row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class BookViewHolder {
    TextView nameView;
    ImageView checkIcon;

    BookViewHolder(ExaminationPointAdapter adapter) {}
}
