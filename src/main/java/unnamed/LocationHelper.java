/*
 * Wraps a LocationClient to find the user's province. The constructor clears the shared static
 * province, sets battery-saving mode, gcj02 coordinates, a 1000 ms scan span and GPS on, and
 * starts locating at once. Each received fix either asks LocationCallback to retry, when no
 * province is reported, or stores the first matching entry of the provinces resource array in
 * province and reports success.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.jalsania.recite.R;

public final class LocationHelper implements LocationListener {
    /**
     * Shared by all instances and read by LocationCallback after success; null means no listed
     * province matched.
     */
    public static String province = null;
    private Context context;
    private LocationCallback callback;
    private LocationClient locator;

    public LocationHelper(Context context2, LocationCallback locationCallback) {
        this.context = context2;
        this.callback = locationCallback;
        this.locator = new LocationClient(this.context.getApplicationContext());
        this.locator.registerLocationListener(this);
        province = null;
        LocationOptions locationOption = new LocationOptions();
        locationOption.setLocationMode(LocationMode.Battery_Saving);
        locationOption.setCoorType("gcj02");
        locationOption.setScanSpan(1000);
        locationOption.setOpenGps(true);
        this.locator.setLocationOptions(locationOption);
        this.locator.start();
    }

    public final void resumeLocating() {
        // Guarded by isStarted, so repeated resume or stop calls are harmless.
        if (!this.locator.isStarted()) {
            this.locator.start();
        }
    }

    public final void stopLocating() {
        if (this.locator.isStarted()) {
            this.locator.stop();
        }
    }

    public final void requestLocation() {
        // A request on a stopped client is silently dropped.
        if (this.locator.isStarted()) {
            this.locator.requestLocation();
        }
    }

    @Override
    public final void onLocationReceived(LocationResult locationResult) {
        if (this.callback != null) {
            // Without a callback, fixes are ignored entirely.
            if (locationResult == null || TextUtils.isEmpty(locationResult.getProvince())) {
                this.callback.onLocationRetry();
                return;
            }
            String province2 = locationResult.getProvince();
            // The located text only has to contain a listed name, so a located "XYZ Province"
            // matches an entry "XYZ". If nothing matches, province stays null, but success is
            // still reported.
            if (!TextUtils.isEmpty(province2)) {
                // keep the first known province name contained in the located one
                for (String str : this.context.getResources().getStringArray(R.array.provinces)) {
                    if (province2.contains(str)) {
                        province = str;
                        break;
                    }
                }
            }
            this.callback.onLocationSuccess();
        }
    }
}
