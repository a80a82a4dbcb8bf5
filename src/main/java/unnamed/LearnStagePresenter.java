/*
 * Applies learn-stage results to a PhasePresenter. It rebuilds the saved phase from preferences,
 * adopts it as current when it has an id, and shows it alongside the server's phase list.
 */
package unnamed;

import android.text.TextUtils;

import com.jalsania.recite.entity.net.LearnStage;

public class LearnStagePresenter {
    public final PhasePresenter host;

    public LearnStagePresenter(PhasePresenter phasePresenter) {
        this.host = phasePresenter;
    }

    public void onStageLoaded(LearnStage learnStage) {
        if (learnStage != null) {
            // Both values default to empty, so a user who never saved a stage gets a Phase whose
            // id and name are empty.
            String string = PrefsStore.getInstance().getString("LEARN_STATE_ID", "");
            String string2 = PrefsStore.getInstance().getString("LEARN_STATE_NAME", "");
            LearnStage.Phase phase = new LearnStage.Phase();
            phase.id = string;
            phase.name = string2;
            this.host.savedPhase = phase;
            // savedPhase was just assigned, so only the id check matters; an empty id leaves
            // currentPhase unchanged.
            if (this.host.savedPhase != null && !TextUtils.isEmpty(this.host.savedPhase.id)) {
                this.host.currentPhase = this.host.savedPhase;
            }
            this.host.view.showPhases(this.host.savedPhase, learnStage.phases);
            return;
        }
        this.host.view.showNetError();
    }

    public void onStageFailed() {
        this.host.view.showNetError();
    }
}
