/*
 * Click handler that removes the hide view from the layout with GONE, then calls
 * ReciteDetailActivity.onHideClicked for the held activity.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.ReciteDetailActivity;

public final class ReciteDetailHideClickListener implements View.OnClickListener {
    private ReciteDetailActivity activity;

    public ReciteDetailHideClickListener(ReciteDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        ReciteDetailActivity.getHideView(this.activity).setVisibility(View.GONE);

        ReciteDetailActivity.onHideClicked(this.activity);
    }

}
