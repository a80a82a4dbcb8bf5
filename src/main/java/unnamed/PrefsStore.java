/*
 * Wraps the "recite_prefs" SharedPreferences of the Core instance with typed getters and putters,
 * and every put commits synchronously before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsania.recite.core.Core;

/**
 * The app's own preferences, kept across restarts. Putting a null string removes the key.
 */
public final class PrefsStore {
    /**
     * This is created lazily without synchronization, but it holds no state, since every call
     * fetches the preferences afresh.
     */
    private static PrefsStore instance;

    public static PrefsStore getInstance() {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    /**
     * The preferences are looked up on each call rather than cached, so Core must already exist
     * when any method here runs.
     */
    private SharedPreferences prefs() {
        return Core.getInstance().getSharedPreferences("recite_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }
}
