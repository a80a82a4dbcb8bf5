package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalsania.recite.core.Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * App-wide static helpers: stored strings, the object cache, validators and the glue that
 * the screens call.
 */
public final class AppConfig {

    private AppConfig() {
    }

    // ---- start-up: stored strings, object cache, hashing ----

    private static SharedPreferences account() {
        return Core.getInstance().getSharedPreferences("recite_account", Context.MODE_PRIVATE);
    }

    /** The stored account value of key (the phone number or the password hash), or "". */
    public static String getStoredString(String key) {
        return account().getString(key, "");
    }

    public static void putString(String key, String value) {
        account().edit().putString(key, value).commit();
    }

    private static File cacheFile(String key) {
        File dir = new File(Core.getInstance().getFilesDir(), "objects");
        dir.mkdirs();
        return new File(dir, ToastUtil.encrypt(key));
    }

    /** Keeps value under key, serialized to a file, so it outlives the process. */
    public static void put(String key, Object value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            cacheFile(key).delete();
        }
    }

    /** What put kept under key, or null. */
    public static Object get(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile(key)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void remove(String key) {
        cacheFile(key).delete();
    }

    /** Runs before the intro on the first start; nothing reads anything it could set up. */
    public static void setupFirstRun(Context context) {
    }

    /** Reads the saved version at start; nothing reads it back. */
    public static void loadVersion(Context context) {
    }

    /**
     * Called at the welcome screen and after a login with the session user's id. The analytics
     * agent, whose reports (crashes included) carry the user id, has been given the same id just
     * before at both places (Core.onCreate, AnalyticsAgent.setUserId in the login handler), and
     * nothing else in the app reads a user id, so nothing is left to bind.
     */
    public static void bindUserId(Context context, String userId) {
    }

    /** Where the image loader keeps its files. */
    public static File getDiskCacheDir(Context context) {
        return new File(context.getCacheDir(), "images");
    }


    // ---- accounts ----

    /** An account is a mobile number: 11 digits starting with 1. */
    public static boolean isValidAccount(String account, boolean showToast) {
        return check(account != null && account.matches("1\\d{10}"), "请输入正确的手机号码", showToast);
    }

    public static boolean isValidPassword(String password, boolean showToast) {
        return check(password != null && password.length() >= 6 && password.length() <= 16, "密码长度应为6到16位", showToast);
    }

    /** A verify code is the six digits of the SMS. */
    public static boolean isValidVerifyCode(String code, boolean showToast) {
        return check(code != null && code.matches("\\d{6}"), "请输入6位验证码", showToast);
    }

    private static boolean check(boolean valid, String failure, boolean showToast) {
        if (!valid && showToast) {
            ToastUtil.show(failure);
        }
        return valid;
    }

    /** Shows or hides the soft keyboard for the view. */
    public static void setKeyboardVisible(View view, boolean visible) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            manager.showSoftInput(view, 0);
        } else {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Ends the saved login at logout: the password hash goes (no one-tap login), the phone stays
     * to pre-fill the login page.
     */
    public static void clearSession() {
        account().edit().remove("KEY_PXXWXXD").commit();
    }


    // ---- analytics and device ----

    /**
     * Whether any network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return !"none".equals(DeviceUtil2.getNetworkType(context));
    }

    public static boolean isWifiConnected(Context context) {
        return "wifi".equals(DeviceUtil2.getNetworkType(context));
    }

    /**
     * null becomes "".
     */
    public static String normalizeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * null or "" becomes Defaults.defaultValue ("unknown").
     */
    public static String normalizeText(String value) {
        return normalizeOrDefault(value, Defaults.defaultValue);
    }

    public static String normalizeOrDefault(String value, String defaultValue) {
        return value == null || value.length() == 0 ? defaultValue : value;
    }

    /**
     * Times, counts and version codes are never negative: a negative value becomes 0.
     */
    public static long normalizeLong(long value) {
        return value < 0 ? 0 : value;
    }

    public static int normalizeInt(int value) {
        return value < 0 ? 0 : value;
    }

    public static String getJsonString(org.json.JSONObject json, String key) {
        return json.optString(key);
    }

    public static long getJsonLong(org.json.JSONObject json, String key) {
        return json.optLong(key);
    }

    /**
     * The first-use report: this device's DeviceInfo.
     */
    public static ProtocolRequest buildFirstUseRequest(Context context) {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put("device", new DeviceInfo(context).toJsonObject());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return new ProtocolRequest(context, "first", body);
    }

    /**
     * The daily report: payload is the JSON object of cached arrays made by StartSessionTask.
     */
    public static ProtocolRequest buildDailyUseRequest(Context context, String payload) {
        org.json.JSONObject body;
        try {
            body = new org.json.JSONObject(payload);
        } catch (org.json.JSONException e) {
            body = new org.json.JSONObject();
        }
        return new ProtocolRequest(context, "daily", body);
    }

    /**
     * Keeps the crash as an ExceptionItem in the cached ExceptionBatch ("k_errors"), sent with
     * the next daily report. It writes at once, on the crashed thread, before the process may die.
     */
    public static void sendCrashReport(Throwable throwable, String message, Context context, String type) {
        ExceptionItem item = new ExceptionItem(throwable.toString(), type,
                DeviceUtil.getOsName() + " " + android.os.Build.VERSION.RELEASE,
                throwable.getClass().getName(), context.getPackageName(), message,
                System.currentTimeMillis(), android.util.Log.getStackTraceString(throwable));
        synchronized (SettingsStore.class) {
            android.content.SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
            ExceptionBatch batch = new ExceptionBatch(prefs.getString("k_errors", ""));
            batch.items.add(item);
            prefs.edit().putString("k_errors", batch.toJsonArray().toString()).commit();
        }
    }

    /**
     * The newest last known location among the providers (only the enabled ones if enabledOnly);
     * empty strings when there is none or no permission.
     */
    public static LatitudeLongitude getLocation(Context context, boolean enabledOnly) {
        LatitudeLongitude result = new LatitudeLongitude();
        android.location.LocationManager manager = (android.location.LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        android.location.Location latest = null;
        try {
            for (String provider : manager.getProviders(enabledOnly)) {
                android.location.Location location = manager.getLastKnownLocation(provider);
                if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                    latest = location;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (latest != null) {
            result.latitude = String.valueOf(latest.getLatitude());
            result.longitude = String.valueOf(latest.getLongitude());
        }
        return result;
    }

    /**
     * Stable encoding of a file name or id (hex MD5).
     */
    public static String encode(String value) {
        return ToastUtil.encrypt(value);
    }



    // ---- main screen and plans ----



    // ---- reciting and tests ----



    // ---- sharing ----

    /**
     * Opens the share grid (ShareViaAppActivity) with the app's title, the link to page under the
     * web site, and the text for kind: 0 recommends the app (the menu), 1 tells of a finished day
     * (the result pages). flag (1 at every caller) is not read.
     */
    public static void openShare(android.app.Activity activity, int kind, int flag, String page) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("KEY_TITLE", activity.getString(com.jalsania.recite.R.string.share_title));
        bundle.putString("KEY_LINK", ShareDefaults.getDefaultUrl() + "/" + page);
        bundle.putString("KEY_CONTENT", activity.getString(kind == 0
                ? com.jalsania.recite.R.string.share_text_app : com.jalsania.recite.R.string.share_text_result));
        android.content.Intent intent = new android.content.Intent(activity, com.jalsania.recite.activity.ShareViaAppActivity.class);
        intent.putExtra("KEY_SHARE_DATA_CONTAINER", new ShareDataContainer(new ShareData(bundle)));
        activity.startActivity(intent);
    }

    /**
     * The bitmap as PNG bytes (a share's thumbnail); recycle frees the bitmap afterwards.
     */
    public static byte[] toThumbnailBytes(android.graphics.Bitmap bitmap, boolean recycle) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }


    // ---- widgets ----

    /** Makes each view a target of the transition (an android.transition.Transition). */
    public static void addTargets(Object transition, java.util.ArrayList<View> views) {
        for (View view : views) {
            ((android.transition.Transition) transition).addTarget(view);
        }
    }

    public static void removeTargets(Object transition, java.util.ArrayList<View> views) {
        for (View view : views) {
            ((android.transition.Transition) transition).removeTarget(view);
        }
    }

}
