/*
 * Shared holder of the screen size and a server clock offset. Width and height are read from the
 * default display once, on the first getInstance call, and stay fixed after that. getServerTime
 * adds the offset to the local clock, and first calls syncTime while synced is false; syncTime
 * hands this instance to ServerTimeSync.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.jalsania.recite.core.Core;

public final class AppStatusManager {

    private static AppStatusManager instance;

    public int height;
    public int width;
    public boolean synced;
    public long offset;

    public static AppStatusManager getInstance() {
        if (instance == null) {
            instance = new AppStatusManager();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) Core.getInstance().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            instance.height = dm.heightPixels;
            instance.width = dm.widthPixels;
            Log.i("ApplicationStatusManager", "w = " + instance.width + ", h = " + instance.height);
        }
        return instance;
    }

    public final void syncTime() {
        ServerTimeHandler handler = new ServerTimeHandler(new TimeSyncRequest(), new ServerTimeSync(this));
        ReciteApi.fetchServerTime(handler);
    }

    public final long getServerTime() {
        if (!synced) {
            syncTime();
        }
        // The offset is in milliseconds: with an offset of 1500, a local 1,000,000 gives
        // 1,001,500. The result uses whatever offset is stored at this moment.
        return System.currentTimeMillis() + offset;
    }
}
