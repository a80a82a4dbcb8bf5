/*
 * Finishes a recite session or checks whether another recite point follows. It uses the session's
 * operation and its topic results.
 */
package unnamed;

import android.content.Context;

import com.jalsania.recite.entity.ReciteOperation;

public final class ReciteStarter {
	public Context context;
	public ReciteRecorder session;

	public final void start(ReciteCallback callback) {
		ReciteOperation operation = this.session.getOperation();
		ReciteOperationRecord record = ReciteOperationRecord.fromOperation(operation);
		// Sends the result map, a record built from the operation, and the session time to
		// AppConfig.finishRecite, which reports through callback.
		AppConfig.finishRecite(this.session.getTopicRecorder().getResultMap(), record, this.session.getTime(), callback);
	}

	/**
	 * Only start-recite and restart-today operations ask the operation. Every other type returns
	 * false.
	 */
	public final boolean hasNextPoint() {
		ReciteOperation operation = this.session.getOperation();
		if (operation.type == ReciteOperation.TYPE_START_RECITE || operation.type == ReciteOperation.TYPE_RESTART_TODAY) {
			return operation.hasNextRecitePoint();
		}
		return false;
	}
}
