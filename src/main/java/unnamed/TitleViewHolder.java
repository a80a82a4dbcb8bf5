/*
 * Caches the title text view of one inflated title row in the examination point list.
 */
package unnamed;

import android.widget.TextView;

final class TitleViewHolder {
    TextView titleView;

    TitleViewHolder(ExaminationPointAdapter adapter) {}
}
