/*
 * Polls the system DownloadManager every 500 ms for one download id while the shared DownloadFlag
 * stays set. It reports to a DownloadListener by posting ProgressNotifier, SuccessNotifier or
 * FailureNotifier runnables to the given Handler, so the listener runs on that handler's thread.
 * It sleeps between queries, so it needs its own thread. Success returns at once, and a failure
 * clears the flag so the loop ends after that pass.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

/**
 * 根据downloadId在数据库中查询下载的进度与是否完成
 * */
public final class DownloadPoller implements Runnable {

	private final DownloadManager manager;
	private final long downloadId;
	private final Handler handler;
	private final DownloadListener listener;
	private DownloadFlag flag;

	public DownloadPoller(DownloadFlag flag, long downloadId,
			DownloadManager manager, Handler handler, DownloadListener listener) {
		this.flag = flag;
		this.downloadId = downloadId;
		this.manager = manager;
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void run() {
		// Checked once per pass, so clearing the flag from another thread stops polling within one
		// sleep.
		while (flag.running) {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = manager.query(query);
			// An empty cursor, meaning no row for this id, goes straight to the sleep.
			if (c.moveToNext()) {
				String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
				String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				long size = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				long downloaded = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				int status = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
				switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
				case DownloadManager.STATUS_PENDING:
					Log.i("DownloadController", "STATUS_PENDING");
					break;
				case DownloadManager.STATUS_PAUSED:
					// the system resumes a paused download by itself
					Log.i("DownloadController", "STATUS_PAUSED");
					break;
				case DownloadManager.STATUS_RUNNING:
					// The byte counts read in this pass are copied into the runnable, so the
					// listener gets that snapshot even if later passes change.
					this.handler.post(new ProgressNotifier(this, this.listener, downloaded, size));
					Log.i("DownloadController", "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					String localfile = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
					this.handler.post(new SuccessNotifier(this, this.listener, localfile));
					Log.i("DownloadController", "STATUS_SUCCESSFUL");
					// Closed here because the return skips the close that follows the switch.
					c.close();
					return;
				case DownloadManager.STATUS_FAILED:
					// a failed download ends the polling
					flag.running = false;
				// STATUS_FAILED falls through to this case, so failed and unlisted statuses both
				// post the COLUMN_REASON text.
				default:
					String reason = c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));
					this.handler.post(new FailureNotifier(this, this.listener, reason));
					Log.i("DownloadController", "f");
					break;
				}
			}
			c.close();
			try {
				// Interrupts are swallowed, so only the flag controls the loop.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
	}
}
