/*
 * Callbacks for the phase screen: loading, the phase list with one chosen phase, errors, and a
 * busy flag.
 */
package unnamed;

import com.jalsania.recite.entity.net.LearnStage;

import java.util.List;

public interface PhaseView {
	void showLoading();

	void showPhases(LearnStage.Phase phase, List<LearnStage.Phase> phases);

	void showNetError();

	void showError(String message);

	void setBusy(boolean busy);
}
