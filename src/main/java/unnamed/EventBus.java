/*
 * Delivers CommandMessages to Observers through one static ChangeNotifier. post queues an
 * EventPoster on a Handler, and that poster marks the notifier changed and then notifies each
 * registered observer.
 */
package unnamed;

import android.os.Handler;

import java.util.Observer;

public final class EventBus {

    private static EventBus mInstance = null;
    static final ChangeNotifier notifier = new ChangeNotifier();
    private Handler handler = null;

    private EventBus() {
        // The no-argument Handler binds to the Looper of the thread that makes the first
        // getInstance call, so every post runs on that thread.
        handler = new Handler();
    }

    public static EventBus getInstance() {
        if (mInstance == null) {
            mInstance = new EventBus();
        }
        return mInstance;
    }

    public final void post(CommandMessage message) {
        handler.post(new EventPoster(this, message));
    }

    public static void addObserver(Observer observer) {
        notifier.addObserver(observer);
    }

    public static void removeObserver(Observer observer) {
        notifier.deleteObserver(observer);
    }
}
