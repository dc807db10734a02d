package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's Phone library, written for this project (README.md, stubs/). */
@SuppressWarnings("deprecation")
public class Phone {
    /** holds a wake lock that keeps the screen on */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock wakeLock;

        public void KeepAlive(BA ba, boolean brightScreen) {
            if (wakeLock != null && wakeLock.isHeld())
                return;
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock((brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    : PowerManager.SCREEN_DIM_WAKE_LOCK) | PowerManager.ON_AFTER_RELEASE, "B4A:KeepAlive");
            wakeLock.acquire();
        }

        public void ReleaseKeepAlive() {
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
        }
    }

    /** raises NAME_OrientationChanged(azimuth, pitch, roll) from the orientation sensor */
    public static class PhoneOrientation {
        private SensorEventListener listener;

        public void StartListening(final BA ba, String eventName) {
            final String name = eventName.toLowerCase(BA.cul) + "_orientationchanged";
            SensorManager sm = (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
            StopListening(ba);
            listener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent e) {
                    ba.raiseEvent(null, name, e.values[0], e.values[1], e.values[2]);
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
        }

        public void StopListening(BA ba) {
            if (listener != null)
                ((SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
            listener = null;
        }
    }
}
