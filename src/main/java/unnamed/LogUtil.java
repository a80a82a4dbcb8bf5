/*
 * Writes messages at error level under a tag derived from the caller, but only while enabled is
 * true.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Unify tag name.
 * 
 */
public final class LogUtil {
    private static boolean enabled = true;
    private static int level = 0;

    public static void log(Object context, String content) {
        if (enabled) {
            if (content != null) {
                Log.e(tagOf(context), content);
            } else {
                // Null content is logged as the text NULL.
                Log.e(tagOf(context), "NULL");
            }
        }
    }

    /**
     * A String is used as the tag itself. Any other object gives its class name with dots replaced
     * by underscores and upper-cased, e.g. unnamed.LogUtil becomes UNNAMED_LOGUTIL, and null gives
     * a single space.
     */
    private static String tagOf(Object object) {
        if (object instanceof String) {
            return object.toString();
        }
        if (object != null && object.getClass().getName() != null) {
            return object.getClass().getName().replace(".", "_")
                    .toUpperCase(Locale.ENGLISH);
        }
        return " ";
    }
}
