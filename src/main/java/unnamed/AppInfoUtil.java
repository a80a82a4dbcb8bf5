package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * App and device details read from PackageManager, the manifest's meta-data and the system
 * services. String results are never null ("" when unknown).
 */
public final class AppInfoUtil {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The distribution channel, from the manifest meta-data "UMS_CHANNEL".
     */
    public static String getChannel(Context context) {
        return metaData(context, "UMS_CHANNEL");
    }

    /**
     * The analytics app key, from the manifest meta-data "UMS_APPKEY".
     */
    public static String getAppKey(Context context) {
        return metaData(context, "UMS_APPKEY");
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /**
     * The device name the user sees in the settings, else the model.
     */
    public static String getModelName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), "device_name");
        return TextUtils.isEmpty(name) ? Build.MODEL : name;
    }

    /**
     * "wifi", the mobile subtype (e.g. "LTE") or "mobile", "other", or "none" when not connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return TextUtils.isEmpty(info.getSubtypeName()) ? "mobile" : info.getSubtypeName();
        }
        return "other";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
