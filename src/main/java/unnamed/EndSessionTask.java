/*
 * Adds one ended session to a JSON array stored in SettingsStore's shared preferences. The array
 * is read, extended and written back while holding a lock on SettingsStore.class.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps an ended session (start, end, page, duration) in the cached "k_sessions" array, which the
 * next daily report sends.
 */
public final class EndSessionTask implements Runnable {
    private final Context context;
    private final long start;
    private final long end;
    private final PageDuration page;

    public EndSessionTask(Context context, long start, long end, PageDuration page) {
        this.context = context;
        this.start = start;
        this.end = end;
        this.page = page;
    }

    @Override
    public final void run() {
        // Reading, appending and writing form one step under the class lock, so two runs of this
        // task cannot both read the same array and drop each other's entry.
        synchronized (SettingsStore.class) {
            SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
            try {
                // The default "[]" makes the first session start a new array.
                JSONArray sessions = new JSONArray(prefs.getString("k_sessions", "[]"));
                sessions.put(new JSONObject().put("st", start).put("et", end)
                        .put("pg", page.page).put("du", page.duration));
                // commit writes synchronously on the thread that runs this task.
                prefs.edit().putString("k_sessions", sessions.toString()).commit();
            } catch (JSONException e) {
                // If the stored text is not a valid JSON array, this session is lost and the
                // stored value stays as it was.
                e.printStackTrace();
            }
        }
    }
}
