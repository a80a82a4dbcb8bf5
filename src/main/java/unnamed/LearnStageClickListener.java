/*
 * Retry click handler for the stage screen. It hides the network error view with INVISIBLE, so the
 * view keeps its layout space, and asks the presenter to load the phases again.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.activity.LearnStageActivity;

/**
 * 阶段布局的点击事件
 */
public final class LearnStageClickListener implements android.view.View.OnClickListener {
    private LearnStageActivity activity;

    public LearnStageClickListener(LearnStageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LearnStageActivity.getNetErrorView(this.activity).setVisibility(
                View.INVISIBLE);
        LearnStageActivity.getPresenter(this.activity).loadPhases();
    }

}
