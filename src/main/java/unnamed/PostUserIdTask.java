package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps which user id was set and when (at start and after a login) in the cached "k_users"
 * array, which the next daily report sends.
 */
public final class PostUserIdTask implements Runnable {
    private final Context context;
    private final String userId;

    public PostUserIdTask(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final void run() {
        synchronized (SettingsStore.class) {
            SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
            try {
                JSONArray users = new JSONArray(prefs.getString("k_users", "[]"));
                users.put(new JSONObject().put("uid", AppConfig.normalizeString(userId))
                        .put("t", System.currentTimeMillis()));
                prefs.edit().putString("k_users", users.toString()).commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
