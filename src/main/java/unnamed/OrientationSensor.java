/*
 * Singleton sensor listener that computes a compass heading from accelerometer and magnetometer
 * readings and keeps it in a static field read through getAzimuth. start registers for both
 * sensors at the normal rate, getting the SensorManager from the context returned by
 * com.baidu.location.f.b(). stop unregisters and drops the manager, so the next start fetches it
 * again. The enabled flag is only stored and read here and does not gate sensor updates.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class OrientationSensor implements SensorEventListener, Controllable {
    private static OrientationSensor instance;
    /**
     * Static so that getAzimuth can report the last heading without an instance; it stays 0 until
     * a rotation matrix has been computed.
     */
    private static float azimuth;

    private float[] gravity;
    private float[] geomagnetic;

    private SensorManager sensorManager;

    private boolean enabled;

    public static OrientationSensor getInstance() {
        if (instance == null) {
            instance = new OrientationSensor();
        }
        return instance;
    }

    public static float getAzimuth() {
        return azimuth;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final synchronized void start() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) com.baidu.location.f.b()
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        // Each sensor type is registered separately, so onSensorChanged receives both kinds of
        // event and tells them apart by type.
        sensorManager.
                registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.
                registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public final synchronized void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {

        switch (event.sensor.getType()) {

            case Sensor.TYPE_ACCELEROMETER:
                gravity = event.values;
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values;
                break;

            default:
                break;
        }

        // Nothing is computed until at least one reading of each kind has arrived.
        if (gravity == null || geomagnetic == null) {
            return;
        }

        // azimuth in whole degrees, 0 to 359
        float R[] = new float[9];
        // getRotationMatrix returns false for unusable input, such as free fall, and the previous
        // azimuth is then kept.
        if (SensorManager.getRotationMatrix(R, null, gravity, geomagnetic)) {
            float[] orientation = SensorManager.getOrientation(R, new float[3]);
            float degrees = (float) Math.toDegrees(orientation[0]);
            // orientation[0] is in radians from -pi to pi. After conversion, a negative value gets
            // 360 added, so -90.4 becomes 269.6, and the floor then gives 269.
            azimuth = degrees >= 0 ? degrees : (degrees + 360);
            azimuth = (float) Math.floor(azimuth);
        }
    }
}
