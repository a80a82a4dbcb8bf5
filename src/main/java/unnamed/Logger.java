package unnamed;

import android.util.Log;

/**
 * Log switch of the analytics agent: lines are written under the tag "UmsAgent" while enabled.
 */
public final class Logger {
    private static boolean enabled = true;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void log(String content) {
        if (enabled) {
            Log.d("UmsAgent", content);
        }
    }
}
