/*
 * Builds a device description string and keeps a per-device identifier in a file. buildDeviceInfo
 * joins platform and app fields with underscores. getDeviceId picks the Recite folder on external
 * storage when it is mounted and hands the file to readOrCreateId. That method caches the id in a
 * static field: it reads the file's first line, or else generates, encodes and writes a new id.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

public abstract class DeviceIdentifier {
    /**
     * Once this is non-empty it is returned for every later call, whatever file is passed, so the
     * file is not read again.
     */
    private static String cachedDeviceId;
    private static final String idFileName;

    static {
        idFileName = AppConfig.encode("FILE_NAME_UK");
    }

    /**
     * Each field has '_' replaced by '-' so that underscores only separate fields; a release of
     * "8.1_x" appears as "8.1-x". The version code is appended unchanged. The result is the
     * "Android" prefix followed by eight fields.
     */
    public static String buildDeviceInfo(Context context) {
        return "Android_" + Build.VERSION.RELEASE.replace('_', '-') + "_"
                + AppInfoUtil.getVersionCode(context) + "_"
                + AppInfoUtil.getVersionName(context).replace('_', '-') + "_"
                + AppInfoUtil.getChannel(context).replace('_', '-') + "_"
                + Build.MANUFACTURER.replace('_', '-') + "_"
                + Build.MODEL.replace('_', '-') + "_"
                + DeviceUtil.getDeviceId(context).replace('_', '-') + "_"
                + AppInfoUtil.getNetworkType(context).replace('_', '-');
    }

    public static String getDeviceId() {
        // When storage isn't mounted, the parent is null and the file is just the bare name,
        // resolved against the process working directory.
        File idFile = "mounted".equals(Environment.getExternalStorageState()) ? new File(Environment.getExternalStorageDirectory() + "/Recite") : null;
        return readOrCreateId(new File(idFile, idFileName));
    }

    private static String readOrCreateId(File fileToSave) {
        BufferedReader reader = null;
        if (TextUtils.isEmpty(cachedDeviceId)) {
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileToSave)));
                // Only the first line is used. A missing file throws here, the exception is
                // printed, and the id stays empty, so a new one is generated below.
                cachedDeviceId = reader.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(cachedDeviceId)) {
                // No stored id yet: build one from the current time and a random number
                cachedDeviceId = AppConfig.encode(cachedDeviceId = new StringBuilder(String.valueOf(System.currentTimeMillis())).append("_").append(new Random().nextLong()).toString());
                // The raw "<millis>_<random long>" text goes through AppConfig.encode first. If
                // encoding yields an empty string, nothing is written and the next call repeats
                // the read and generation.
                if (!TextUtils.isEmpty(cachedDeviceId)) {
                    BufferedWriter buffer = null;
                    try {
                        // the folder (Recite on external storage) may not exist yet
                        fileToSave.getAbsoluteFile().getParentFile().mkdirs();
                        buffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileToSave)));
                        // A write failure is only printed; the id stays cached, so this process
                        // keeps returning the same value.
                        buffer.write(cachedDeviceId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (buffer != null) {
                            try {
                                buffer.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            return cachedDeviceId;
        }
        return cachedDeviceId;
    }
}
