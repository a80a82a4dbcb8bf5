/*
 * Runnable posted by DownloadPoller when a download succeeds; it passes the local file name to the
 * listener.
 */
package unnamed;

final class SuccessNotifier implements Runnable {

	private final DownloadListener listener;
	private final String path;

	SuccessNotifier(DownloadPoller owner, DownloadListener listener, String path) {
		this.listener = listener;
		this.path = path;
	}

	@Override
	public void run() {
		this.listener.onComplete(path);
	}
}
