/*
 * Static helpers that read device facts: the OS name and version, the screen size, the maker and
 * model, the carrier code and a device identifier. getDeviceId uses the telephony device id when
 * it looks real. Otherwise it falls back to a prefixed, encrypted Wi-Fi MAC, then to a prefixed
 * SIM serial, and finally to an empty string. The system version is reported only when AppConfig
 * says the network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DeviceUtil {

    private static boolean debugMode = false;;

    public static String getSystemVersion(Context context) {
        return AppConfig.isNetworkConnected(context) ? Build.VERSION.RELEASE
                : "";
    }

    public static String getOsName() {
        return "android";
    }

    /**
     * The result is width, "x", then height in pixels of the default display, e.g. "1080x1920".
     */
    public static String getScreenResolution(Context context) {
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return String.valueOf(metrics.widthPixels) + "x"
                + String.valueOf(metrics.heightPixels);
    }

    /**
     * Maker and model are joined with no separator between them.
     */
    public static String getDeviceModel() {
        return Build.MANUFACTURER + Build.MODEL;
    }

    /**
     * 获取设备IMEI码
     * <p>
     * 若IMEI码不存在或非法，那么获取 MAC
     * 地址，若连MAC地址也不存在，使用SIM卡号SIM_serial_number替代
     * 
     * @param context
     *            Context
     * @return IMEI码
     */
    public static String getDeviceId(Context context) {
        // Set to true when the telephony id is missing or rejected, which switches to the MAC and
        // SIM fallbacks below.
        boolean empty = false;
        String result = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // A null id becomes "" so that the length check below marks it as empty.
        if (result == null) {
            result = "";
        } else {
            result = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // Ids shorter than two characters are treated as missing.
        if (result != null && !result.equals("") && result.length() > 1) {
            // These two exact values are rejected as placeholder ids.
            String[] invalidDeviceIds = new String[] { "0123456789abcde",
                    "111111111111119" };
            for (String invalidDeviceId : invalidDeviceIds) {
                if (result.equals(invalidDeviceId)) {
                    empty = true;
                    break;
                }
            }
            if (!empty) {
                // an id made of one repeated character is invalid
                empty = true;
                // E.g. "000000000000000" keeps empty true because every character equals the
                // first.
                for (int i = 1; i < result.length(); i++) {
                    if (result.charAt(0) != result.charAt(i)) {
                        empty = false;
                        break;
                    }
                }
            }
        } else {
            empty = true;
        }
        if (empty) {
            String mac = ((WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                    .getMacAddress();
            // The SIM serial is tried only when no MAC is available, and the result then starts
            // with "sim".
            if (mac == null || mac.equals("")) {
                mac = ((TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE))
                        .getSimSerialNumber();
                if (mac == null || mac.equals("")) {
                    return "";
                }
                return "sim" + mac;
            }

            // The MAC goes through ToastUtil.encrypt and gets the "mac" prefix, so the prefix of
            // the result shows which source produced it.
            return "mac" + ToastUtil.encrypt(mac);
        }
        return result;
    }

    /**
     * 运营商:MCC+MNC
     */
    public static String getNetworkOperator(Context context) {
        // Any exception from the telephony service leaves the result as an empty string.
        String operator = "";
        try {
            operator = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkOperator();
        } catch (Exception e) {
        }
        return operator;
    }

}
