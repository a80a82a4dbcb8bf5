/*
 * Runnable that DownloadPoller posts to its Handler to report the bytes downloaded and the total
 * size captured in one poll.
 */
package unnamed;

final class ProgressNotifier implements Runnable {

	private final DownloadListener listener;
	private final long downloaded;
	private final long size;

	ProgressNotifier(DownloadPoller owner, DownloadListener listener, long downloaded, long size) {
		this.listener = listener;
		this.downloaded = downloaded;
		this.size = size;
	}

	@Override
	public void run() {
		this.listener.onProgress(downloaded, size);
	}
}
