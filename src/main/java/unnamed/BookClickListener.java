/*
 * Click handler for one book row. It stores that row's position as the adapter's selection, then
 * redraws every row so the check icon moves to it.
 */
package unnamed;

import android.view.View;

final class BookClickListener implements View.OnClickListener {
    private ExaminationPointAdapter adapter;
    private final int position;

    BookClickListener(ExaminationPointAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.selectedPosition = position;
        this.adapter.notifyDataSetChanged();
    }
}
