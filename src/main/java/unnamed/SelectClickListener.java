/*
 * Row click handler for the book adapter. It moves the selection to this row and redraws, but
 * skips the redraw when this row is already selected.
 */
package unnamed;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {
    private BookAdapter adapter;
    private final int position;

    SelectClickListener(BookAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(final View v) {
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
