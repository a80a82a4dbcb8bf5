/*
 * Lazily created singleton that holds one android Handler, built on the first getInstance call.
 * start and stop do nothing, and isReady and isBusy always return false.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder implements Controllable {

	private static HandlerHolder instance;

	public Handler handler = null;

	private HandlerHolder() {
		// A Handler made with no arguments binds to the calling thread's Looper, so the first
		// getInstance call must come from a thread that has one.
		handler = new Handler();
	}

	public static HandlerHolder getInstance() {
		if (instance == null) {
			instance = new HandlerHolder();
		}
		return instance;
	}

	@Override
	public synchronized void start() {
	}

	@Override
	public synchronized void stop() {
	}

	public static boolean isReady() {
		return false;
	}

	public static boolean isBusy() {
		return false;
	}
}
