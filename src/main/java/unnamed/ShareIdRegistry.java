/*
 * Static SparseArray holding share identifiers under the fixed keys 0, 1 and 2, each with its own
 * setter and getter. A getter returns null for a key that was never set. The values are shared
 * process-wide, and a later set overwrites the earlier value.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 分享APP ID注册类
 */
public final class ShareIdRegistry {
    private static final SparseArray<String> values = new SparseArray<String>();

    private static void putAt(int key, String param) {
        values.put(key, param);
    }

    private static String getAt(int key) {
        return values.get(key);
    }

    public static void setAppId(String param) {
        putAt(0, param);
    }

    public static void setSlotOne(String param) {
        putAt(1, param);
    }

    public static void setSlotTwo(String param) {
        putAt(2, param);
    }

    public static String getAppId() {
        return getAt(0);
    }

    public static String getSlotOne() {
        return getAt(1);
    }

    public static String getSlotTwo() {
        return getAt(2);
    }
}
