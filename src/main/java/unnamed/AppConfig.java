package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.ShareViaAppActivity;
import com.jalsania.recite.core.Core;
import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.KnowledgeContent;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteUnit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide static helpers: stored strings, the object cache, validators and the glue that
 * the screens call.
 */
public final class AppConfig {

    private AppConfig() {
    }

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

    /** Runs before the intro on the first start; nothing in the app reads anything it could set up. */
    public static void setupFirstRun(Context context) {
    }

    /**
     * Called at start for the saved version; no version is saved or read anywhere in the app, so
     * it has nothing to load.
     */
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

    /**
     * Whether any network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return !"none".equals(AppInfoUtil.getNetworkType(context));
    }

    public static boolean isWifiConnected(Context context) {
        return "wifi".equals(AppInfoUtil.getNetworkType(context));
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

    public static String getJsonString(JSONObject json, String key) {
        return json.optString(key);
    }

    public static long getJsonLong(JSONObject json, String key) {
        return json.optLong(key);
    }

    /**
     * The first-use report: this device's DeviceInfo.
     */
    public static ProtocolRequest buildFirstUseRequest(Context context) {
        JSONObject body = new JSONObject();
        try {
            body.put("device", new DeviceInfo(context).toJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ProtocolRequest(context, "first", body);
    }

    /**
     * The daily report: payload is the JSON object of cached arrays made by StartSessionTask.
     */
    public static ProtocolRequest buildDailyUseRequest(Context context, String payload) {
        JSONObject body;
        try {
            body = new JSONObject(payload);
        } catch (JSONException e) {
            body = new JSONObject();
        }
        return new ProtocolRequest(context, "daily", body);
    }

    /**
     * Keeps the crash as an ExceptionItem in the cached ExceptionBatch ("k_errors"), sent with
     * the next daily report. It writes at once, on the crashed thread, before the process may die.
     */
    public static void sendCrashReport(Throwable throwable, String message, Context context, String type) {
        ExceptionItem item = new ExceptionItem(throwable.toString(), type,
                DeviceUtil.getOsName() + " " + Build.VERSION.RELEASE,
                throwable.getClass().getName(), context.getPackageName(), message,
                System.currentTimeMillis(), Log.getStackTraceString(throwable));
        synchronized (SettingsStore.class) {
            SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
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
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        try {
            for (String provider : manager.getProviders(enabledOnly)) {
                Location location = manager.getLastKnownLocation(provider);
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

    /**
     * The page of one recite unit: a content page, a choice or an essay question with its stored
     * answer (extras holds the answers by topic id; an answer is replayed only on a topic that was
     * answered, so a repeat of a question starts blank), or the summary page.
     */
    public static Fragment createFragment(ReciteUnit unit, Map<String, String> extras) {
        if (unit instanceof KnowledgeContent) {
            return KnowledgeFragment.newInstance((KnowledgeContent) unit);
        }
        if (unit instanceof KnowledgeCompiling) {
            return KnowledgeCompilingFragment.newInstance((KnowledgeCompiling) unit);
        }
        KnowledgeTopic topic = (KnowledgeTopic) unit;
        String answer = extras != null && topic.isShowAnswer() ? extras.get(topic.getId()) : null;
        if (topic.getType() == KnowledgeTopic.TOPIC_TYPE_CHOICE) {
            return ChoiceTopicFragment.newInstance(topic, answer);
        }
        return EssayQuestionFragment.newInstance(topic, answer);
    }

    /**
     * Reports a finished session: a test (category 3) through finishTest, a review (sub type 5)
     * through finishReview, any other recite through finishRecite. quizStat is the JSON object of
     * topic id to right or wrong; the report reaches callback.
     */
    public static void finishRecite(Map<String, Boolean> results, ReciteOperationRecord record, long time, ReciteCallback callback) {
        String quizStat = JSON.toJSONString(results);
        if (record.getCategory() == 3) {
            ReciteApi.finishTest(record.getBookId(), quizStat, record.getMode(), time, new ReciteTestReportHandler(callback));
        } else if (record.getSubType() == 5) {
            ReciteApi.finishReview(record.getBookId(), record.getPoint(), record.getSubType(), time, new ReciteReportHandler(callback));
        } else {
            ReciteApi.finishRecite(record.getBookId(), record.getPoint(), record.getSubType(), quizStat, time, new ReciteReportHandler(callback));
        }
    }

    /**
     * The text of one iflytek recognizer result {"ws":[{"cw":[{"w":"..."}]}, ...]}: the first
     * candidate word of every segment, joined.
     */
    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        JSONArray words = JSON.parseObject(json).getJSONArray("ws");
        for (int i = 0; i < words.size(); i++) {
            text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
        }
        return text.toString();
    }

    /**
     * Opens the share grid (ShareViaAppActivity) with the app's title, the link to page under the
     * web site, and the text for kind: 0 recommends the app (the menu), 1 tells of a finished day
     * (the result pages). flag (1 at every caller) is not read.
     */
    public static void openShare(Activity activity, int kind, int flag, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", activity.getString(R.string.share_title));
        bundle.putString("KEY_LINK", ShareDefaults.getDefaultUrl() + "/" + page);
        bundle.putString("KEY_CONTENT", activity.getString(kind == 0
                ? R.string.share_text_app : R.string.share_text_result));
        Intent intent = new Intent(activity, ShareViaAppActivity.class);
        intent.putExtra("KEY_SHARE_DATA_CONTAINER", new ShareDataContainer(new ShareData(bundle)));
        activity.startActivity(intent);
    }

    /**
     * The bitmap as PNG bytes (a share's thumbnail); recycle frees the bitmap afterwards.
     */
    public static byte[] toThumbnailBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** Makes each view a target of the transition (an Transition). */
    public static void addTargets(Object transition, ArrayList<View> views) {
        for (View view : views) {
            ((Transition) transition).addTarget(view);
        }
    }

    public static void removeTargets(Object transition, ArrayList<View> views) {
        for (View view : views) {
            ((Transition) transition).removeTarget(view);
        }
    }
}
