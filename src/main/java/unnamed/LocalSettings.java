/*
 * Keeps string settings in one JSON object stored in a single file under the Recite folder on
 * external storage. put reads the whole object, sets one key and rewrites the file. get reads the
 * file and falls back to "" whenever anything is missing. migrateLegacyPrefs syncs one value
 * between AppConfig storage and this file, guarded by a PrefsStore flag so it runs until that flag
 * is set.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalSettings {
    /**
     * The file name is the encoded form of "/account" and is resolved inside the folder returned
     * by storageDir.
     */
    private static final String accountFileName = AppConfig.encode("/account");

    /**
     * A missing or unparsable file starts a fresh object, so the rewritten file then holds only
     * this key. The method returns false when the JSON put or the write fails.
     */
    public static boolean put(String k, Object v) {
        JSONObject json = readJson();
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put(k, v);
            return writeJson(json);
        } catch (JSONException e) {
            return false;
        }
    }

    private static boolean writeJson(JSONObject object) {
        // When storage isn't mounted, nothing is written and true is still returned.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File newFile = new File(storageDir(), accountFileName);
            try (FileOutputStream outputStream = new FileOutputStream(newFile)) {
                outputStream.write(object.toString().getBytes());
                outputStream.close();
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates the folder when it is absent; the result of mkdirs is not checked.
     */
    private static File storageDir() {
        String dirPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/Recite").toString();
        File newFile = new File(dirPath);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }
        return newFile;
    }

    private static String get(String k) {
        JSONObject json = readJson();
        String ret = "";
        if (json == null) {
            return ret;
        }
        try {
            // getString throws for an absent key, so a missing key also returns "".
            ret = json.getString(k);
            return ret;
        } catch (JSONException e) {
            return ret;
        }
    }

    private static JSONObject readJson() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            File newFile = new File(storageDir(), accountFileName);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(newFile)))) {
                String text = "";
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    // Lines are joined with no separator; writeJson stores the object as a single
                    // toString line.
                    text = new StringBuilder(String.valueOf(text)).append(line).toString();
                }
                JSONObject json = new JSONObject(text);
                reader.close();
                return json;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Order matters. The legacy value is first copied into the file, then the file's value is read
     * back into AppConfig, so an empty legacy store gets the value back from the file. The flag is
     * set even when both are empty, so later calls skip the whole step.
     */
    public static void migrateLegacyPrefs() {
        if (!PrefsStore.getInstance().getBoolean("key_h_set_axx_insc", false)) {
            String legacyUserName = AppConfig.getStoredString("KEY_UXXSEXXRNXXAME");
            if (!TextUtils.isEmpty(legacyUserName)) {
                put("rarcrcrorurnrt", legacyUserName);
            }

            legacyUserName = get("rarcrcrorurnrt");
            if (!TextUtils.isEmpty(legacyUserName)) {
                AppConfig.putString("KEY_UXXSEXXRNXXAME", legacyUserName);
            }

            PrefsStore.getInstance().putBoolean("key_h_set_axx_insc", true);
        }
    }
}
