/*
 * A Runnable that, when run, passes false to LearnStageActivity.resetExitPending for the held
 * activity, which clears its exit-pending state.
 */
package unnamed;

import com.jalsania.recite.activity.LearnStageActivity;

public final class LearnStageHideTask implements Runnable {
    private LearnStageActivity activity;

    public LearnStageHideTask(LearnStageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        LearnStageActivity.resetExitPending(this.activity, false);
    }

}
