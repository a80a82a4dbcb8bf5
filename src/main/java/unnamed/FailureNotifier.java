/*
 * Runnable posted by DownloadPoller that passes a failure reason to the listener.
 */
package unnamed;

final class FailureNotifier implements Runnable {

	private final DownloadListener listener;
	private final String reason;

	FailureNotifier(DownloadPoller owner, DownloadListener listener, String reason) {
		this.listener = listener;
		this.reason = reason;
	}

	@Override
	public void run() {
		// String concatenation turns a null reason into the text "null" instead of passing null
		// on.
		String message = "" + this.reason;
		this.listener.onFailure(message);
	}
}
