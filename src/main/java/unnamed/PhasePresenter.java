/*
 * loadPhases asks ReciteApi for study phases. The reply goes to a LearnStageHandler that shares
 * this presenter's state and reports through a LearnStagePresenter wrapping this presenter.
 */
package unnamed;

import com.jalsania.recite.entity.net.LearnStage;

public final class PhasePresenter {
	public LearnStage.Phase currentPhase;
	public LearnStage.Phase savedPhase;
	public LearnStageState state = new LearnStageState();
	public PhaseView view;

	public PhasePresenter(PhaseView phaseView) {
		this.view = phaseView;
	}

	public final void loadPhases() {
		ReciteApi.fetchStudyPhases(new LearnStageHandler(this.state, new LearnStagePresenter(this)));
	}
}
