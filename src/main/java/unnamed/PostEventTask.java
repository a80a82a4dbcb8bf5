/*
 * Appends one event to the JSON stored under k_events by reading, extending and rewriting the
 * whole array.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Adds one event to the cached EventBatch ("k_events"), which the next daily report sends.
 */
public final class PostEventTask implements Runnable {
    private final Context context;
    private final EventItem event;

    public PostEventTask(Context context, EventItem event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public final void run() {
        // Locking on SettingsStore.class keeps this read-modify-write from interleaving with other
        // rewrites of the cached arrays, such as ProtocolRequest.onSent, so no entry is lost.
        synchronized (SettingsStore.class) {
            SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
            EventBatch batch = new EventBatch(prefs.getString("k_events", ""));
            batch.items.add(event);
            prefs.edit().putString("k_events", batch.toJsonArray().toString()).commit();
        }
    }
}
