/*
 * Shared stop flag; it is volatile so that a write on one thread ends DownloadPoller's loop on
 * another.
 */
package unnamed;

public final class DownloadFlag {
	volatile boolean running;

	public DownloadFlag() {
		this.running = true;
	}
}
