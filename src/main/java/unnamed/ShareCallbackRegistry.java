/*
 * Static list of Callback objects. Both public methods end by emptying the list, which the WeChat
 * helper does when WeChat is not installed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ShareCallbackRegistry {
	private static List<Callback> callbacks = new ArrayList<Callback>();

    public static void releaseCallbacks() {
        for (Callback callback : callbacks) {
        }
        clearCallbackList();
    }

    public static void resetCallbacks() {
        for (Callback callback : callbacks) {
        }
        clearCallbackList();
    }

    private static void clearCallbackList() {
        callbacks.clear();
    }
}
