/*
 * Click handler for the phase views on the stage screen. It marks the tapped view as selected and
 * stores the matching phase from the given list as the presenter's current phase.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.LearnStageActivity;
import com.jalsania.recite.entity.net.LearnStage;

import java.util.List;

public final class LearnStagePhaseClickListener implements View.OnClickListener {
    private LearnStageActivity activity;
    private final List phases;

    public LearnStagePhaseClickListener(LearnStageActivity activity,
            List phases) {
        super();
        this.activity = activity;
        this.phases = phases;
    }

    @Override
    public final void onClick(View v) {

        // Each stage view has its own mImageViewSelect. Only the clicked view's indicator is shown
        // and all the others are hidden, so one phase appears selected at a time.
        for (int i = 0; i < LearnStageActivity.getStageViews(this.activity).length; i++) {
            ImageView mImageViewSelect = (ImageView) LearnStageActivity
                    .getStageViews(this.activity)[i]
                    .findViewById(R.id.mImageViewSelect);
            if (v.equals(LearnStageActivity.getStageViews(this.activity)[i])) {
                mImageViewSelect.setVisibility(View.VISIBLE);
            } else {
                mImageViewSelect.setVisibility(View.INVISIBLE);
            }
        }

        // The view's tag must be an Integer index into phases; for example, tag 2 makes
        // phases.get(2) the currentPhase.
        int phaseIndex = ((Integer) v.getTag()).intValue();
        LearnStage.Phase phase = (LearnStage.Phase) this.phases.get(phaseIndex);
        LearnStageActivity.getPresenter(activity).currentPhase = phase;
    }
}
