package unnamed;

public interface DownloadListener {
	void onProgress(int downloaded, int total);
	void onComplete(String path);
}
