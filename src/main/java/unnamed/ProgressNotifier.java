package unnamed;

final class ProgressNotifier implements Runnable {

	private final DownloadListener listener;
	private final int downloaded;
	private final int size;

	ProgressNotifier(DownloadPoller owner, DownloadListener listener, int downloaded, int size) {
		this.listener = listener;
		this.downloaded = downloaded;
		this.size = size;
	}

	@Override
	public void run() {
		this.listener.onProgress(downloaded, size);
	}
}
