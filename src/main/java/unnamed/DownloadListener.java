/*
 * Receives DownloadPoller results as progress, the finished local file name, or a failure reason.
 */
package unnamed;

public interface DownloadListener {
	void onProgress(long downloaded, long total);
	void onComplete(String path);
	void onFailure(String reason);
}
