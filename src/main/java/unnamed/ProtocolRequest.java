package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report for the collector (form field "data"): a JSON object stamped with its type ("first"
 * or "daily"), the device id, the user id and the time. Once the collector has taken it, onSent
 * marks the first use as reported, or drops from the cache the entries a daily report carried.
 */
public final class ProtocolRequest {
    /**
     * The cached arrays a daily report carries, each kept in SettingsStore under "k_" + name.
     */
    static final String[] CACHED = { "sessions", "events", "users", "errors" };

    private final String type;
    private final String payload;

    ProtocolRequest(Context context, String type, JSONObject body) {
        this.type = type;
        try {
            body.put("type", type);
            body.put("uk", DeviceIdentifier.getDeviceId());
            body.put("uid", SettingsStore.getInstance(context).prefs.getString("k_u_id", ""));
            body.put("t", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.payload = body.toString();
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Entries added to the cache while the report was on its way stay for the next one: only as
     * many as the report carried are dropped from the front of each array.
     */
    void onSent(Context context) {
        SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
        if ("first".equals(type)) {
            prefs.edit().putBoolean("k_first_sent", true).commit();
            return;
        }
        synchronized (SettingsStore.class) {
            try {
                JSONObject sent = new JSONObject(payload);
                for (String key : CACHED) {
                    JSONArray carried = sent.optJSONArray(key);
                    JSONArray cached = new JSONArray(prefs.getString("k_" + key, "[]"));
                    JSONArray rest = new JSONArray();
                    for (int i = carried == null ? 0 : carried.length(); i < cached.length(); i++) {
                        rest.put(cached.get(i));
                    }
                    prefs.edit().putString("k_" + key, rest.toString()).commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
