/*
 * Moves recite units from a ReciteLoader into the displayed list and reports progress to a
 * DetailProgressPresenter. advance picks the next unit and then refreshes progress.
 * recordStudyTime saves the elapsed time. Callers set view and phaseState before calling advance.
 */
package unnamed;

import android.app.Activity;

import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.ReciteUnit;

public final class ReciteController {
	public ReciteOperation operation;
	public DetailProgressPresenter view;
	public ReciteOperationRecord phaseState;
	public long startTime;
	public long pauseTime;
	public ReciteLoader queue;

	public ReciteController(Activity activity) {
		this.startTime = 0L;
		this.pauseTime = 0L;
		this.queue = new ReciteLoader();
	}

	/**
	 * Picks from the recite queue first, then the wrong queue, then the compiling unit. Returns
	 * true when a unit was added.
	 */
	public final boolean advance() {
		int n = 0;
		ReciteUnit unit;
		if (this.queue.reciteQueue.size() > 0) {
			unit = this.queue.reciteQueue.poll();
		} else if (this.queue.wrongQueue.size() > 0) {
			unit = this.queue.wrongQueue.poll();
		} else if (!this.queue.compiling.isHasShow() && this.phaseState.getSubType() != 5) {
			unit = this.queue.compiling;
		} else {
			unit = null;
		}
		if (unit != null) {
			// A compiling unit replaces all displayed units instead of being appended.
			if (unit instanceof KnowledgeCompiling) {
				this.queue.units.clear();
				this.queue.units.add(unit);
				this.view.checkAndUpdate();
				n = 1;
			} else {
				this.queue.units.add(unit);
				this.view.checkAndUpdate();
				n = 1;
			}
		}
		this.updateProgress();
		return n != 0;
	}

	/**
	 * Total adds the queued units, one for the compiling unit unless it is displayed, and the
	 * displayed units. With 3 recite, 1 wrong and 2 shown, total is 7 and current is 2.
	 */
	void updateProgress() {
		int n = this.queue.reciteQueue.size() + this.queue.wrongQueue.size();
		if (!this.queue.units.contains(this.queue.compiling)) {
			++n;
		}
		this.view.updateProgress(n + this.queue.units.size(), this.queue.units.size());
	}

	/**
	 * Divides the time difference by 1000, truncating, and adds the session time: 10000 to 70500
	 * gives 60.
	 */
	public final void recordStudyTime() {
		this.queue.saveState((this.pauseTime - this.startTime) / 1000L + this.queue.session.getTime());
	}
}
