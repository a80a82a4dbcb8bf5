package unnamed;

public final class DownloadFlag {
	boolean running;

	public DownloadFlag() {
		this.running = true;
	}
}
