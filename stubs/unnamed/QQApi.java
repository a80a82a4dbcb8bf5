// Stand-in for the QQ share SDK (served by no registry). QQ counts as not installed unless a run or
// test sets installed; then share keeps each message (title, targetUrl, summary, and to: "qq" or
// "qzone") in sent.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class QQApi {
    public static boolean installed;
    public static final List<Bundle> sent = new ArrayList<>();

    public static QQApi create(Context context) {
        return new QQApi();
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean share(String to, Bundle params) {
        if (installed) {
            params.putString("to", to);
            sent.add(params);
        }
        return installed;
    }
}
