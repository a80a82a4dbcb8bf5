/*
 * Row click handler for the help list. It saves the adapter's current expanded position as the
 * previous one, marks this row as expanded, then redraws; the save must come first or the old
 * position is lost.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.adapter.HelpListAdapter;

public final class HelpClickListener implements View.OnClickListener {
    private HelpListAdapter adapter;
    private final int position;

    public HelpClickListener(HelpListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(final View view) {
        this.adapter.mPreExpandPosition = this.adapter.mExpandedPosition;
        this.adapter.mExpandedPosition = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
