/*
 * Click handler that passes a click on mButtonClose to ReciteDetailActivity.onCloseClicked. Clicks
 * from views with any other id do nothing.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.ReciteDetailActivity;

public final class ReciteDetailCloseClickListener implements View.OnClickListener {
    private ReciteDetailActivity activity;

    public ReciteDetailCloseClickListener(ReciteDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.mButtonClose: {
            ReciteDetailActivity.onCloseClicked(this.activity);
        }
            break;
        }
    }

}
