/*
 * Retry for the finished screen's network error view. It hides the view and starts the presenter
 * again with the same stateCallback.
 */
package unnamed;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private FinishedFragment fragment;

    RetryClickListener(FinishedFragment congratulationFragment) {
        this.fragment = congratulationFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.netErrorView.setVisibility(View.GONE);
        this.fragment.presenter.start(this.fragment.stateCallback);
    }
}
