// Stand-in for the Baidu location SDK's client (a device service that can't be had here): it finds no
// province unless a run sets one, and answers on the main looper one scan span after a request.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The location client: registerLocationListener, setLocationOptions, start/stop and requestLocation.
 * The province it "finds" is {@link #province} (null: the device can't tell where it is).
 */
public final class LocationClient {
    /** The province the device is in, as the SDK names it (e.g. "广东省"); null finds none. */
    public static String province = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private LocationOptions options = new LocationOptions();
    private boolean started;

    public LocationClient(Context context) {
        com.baidu.location.f.a(context.getApplicationContext());
    }

    public void registerLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOptions(LocationOptions options) {
        this.options = options;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Answers once, after the scan span, while the client is still started; 0 = request taken. */
    public int requestLocation() {
        final LocationResult result = new LocationResult(province);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationReceived(result);
                }
            }
        }, options.scanSpan);
        return 0;
    }
}
