package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the report due when a session starts: the first-use report until the collector has taken
 * one, afterwards a daily report carrying the cached arrays (ProtocolRequest.CACHED). It runs on
 * the analytics worker and sends there, so the tasks posted after it wait for the answer.
 */
public final class StartSessionTask implements Runnable {
    private final Context context;

    public StartSessionTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
        if (!prefs.getBoolean("k_first_sent", false)) {
            new FirstUseProtocolTask(context).run();
            return;
        }
        JSONObject cached = new JSONObject();
        for (String key : ProtocolRequest.CACHED) {
            try {
                cached.put(key, new JSONArray(prefs.getString("k_" + key, "[]")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new DailyUseProtocolTask(context, cached.toString()).run();
    }
}
