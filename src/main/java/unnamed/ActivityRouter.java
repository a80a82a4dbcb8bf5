/*
 * Starts an activity chosen by a short name. A static block loads name-to-class pairs from
 * activity.properties in the app assets. Each start call looks the name up, loads that class by
 * reflection, and passes the JSON string as the "jsonParam1" extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jalsania.recite.core.Core;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public final class ActivityRouter {
    private static HashMap<Object, Object> activityClasses = new HashMap<Object, Object>();

    static {
        // If the asset is missing or unreadable, the map stays empty and every later lookup
        // returns null.
        try (InputStream in = Core.getInstance().getAssets().open("activity.properties")) {
            Properties p = new Properties();
            p.load(in);
            for (Object key : p.keySet()) {
                activityClasses.put(key, p.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startActivity(Context containerActivity, String className, String paramsJson) {
        startActivityWithFlags(containerActivity, className, paramsJson, Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    }

    public static void startActivityWithFlags(Context containerActivity, String className,
                                       String paramsJson, int flags) {
        // An unmapped name yields null, so Class.forName throws. The exception is only printed,
        // and no activity starts.
        className = (String) activityClasses.get(className);
        try {
            Class activity = Class.forName(className);
            Intent intent = new Intent(containerActivity, activity);
            intent.putExtra("jsonParam1", paramsJson);
            intent.setFlags(flags);
            containerActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
