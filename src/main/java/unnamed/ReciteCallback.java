/*
 * Callbacks from finishing a recite: completion, a mode change, and the reports with a max and a
 * flag.
 */
package unnamed;

import com.jalsania.recite.entity.ReciteReport;

import java.util.List;

public interface ReciteCallback {
	void onFinish();

	void onModeChanged(ReciteMode reciteMode);

	void onReportsReady(List<ReciteReport> reports, int max, boolean flag);
}
