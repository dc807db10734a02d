/*
 * Robolectric tests that start the main activity through Host and drive the Android services it
 * uses. They answer the location permission request and simulate GPS fixes, satellite status,
 * sensor events and broadcasts through shadows. They then check the starter service's GPS flag,
 * the registered listeners and the gauges on main. Each simulated event is followed by Host.run()
 * before anything is asserted. Static state on starter and main, such as _gpsstarted and
 * _averagespeedtimer, is read directly.
 */
package com.MimeMex.fiveaces;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.Location;
import android.location.LocationManager;

import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GpsTest extends AppTest {
    /**
     * The shadow of the application's LocationManager, which lets a test disable providers, inject
     * fixes and GNSS status, and count the registered update listeners.
     */
    static ShadowLocationManager locations() {
        return shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * The real SensorManager; tests wrap it with shadowOf to send events and count listeners.
     */
    static SensorManager sensors() {
        return (SensorManager) Host.app().getSystemService(Context.SENSOR_SERVICE);
    }

    /** the system's permission dialog, answered */
    static void answer(main m, String permission, boolean grant) throws Exception {
        // Granting first makes later permission checks agree with the answer; a denial leaves the
        // permission ungranted.
        if (grant)
            shadowOf(Host.app()).grantPermissions(permission);
        // Feeds the activity request code 1 and a result of 0 (PERMISSION_GRANTED) or -1
        // (PERMISSION_DENIED), as the dialog would.
        m.onRequestPermissionsResult(1, new String[]{permission}, new int[]{grant ? 0 : -1});
        Host.run();
    }

    @Test
    public void resumeAsksForLocationThenStartsGps() throws Exception {
        // Starting main makes it ask for fine location, and GPS must stay off until the answer
        // arrives.
        main m = Host.start();
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(starter._gpsstarted);
        answer(m, ACCESS_FINE_LOCATION, true);
        assertTrue(starter._gpsstarted);
        // A grant registers exactly one location listener and one sensor listener, and enables the
        // average speed timer.
        assertEquals(1, locations().getLocationUpdateListeners().size());
        assertEquals(1, shadowOf(sensors()).getListeners().size());
        assertTrue(main._averagespeedtimer.getEnabled());
    }

    @Test
    public void aDeniedPermissionLeavesGpsOffUntilCoarseIsGranted() throws Exception {
        main m = Host.start();
        // A denied fine location leaves GPS off while the timer still runs; a later coarse grant
        // is enough to start GPS.
        answer(m, ACCESS_FINE_LOCATION, false);
        assertFalse(starter._gpsstarted);
        assertTrue(main._averagespeedtimer.getEnabled());
        answer(m, ACCESS_COARSE_LOCATION, true);
        assertTrue(starter._gpsstarted);
    }

    @Test
    public void gpsSwitchedOffOpensTheLocationSettings() throws Exception {
        // The GPS provider is disabled before start, so startup must show a toast and open the
        // location settings instead of starting GPS.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.start();
        assertEquals("Please enable the GPS device.", ShadowToast.getTextOfLatestToast());
        // The first log line under the Host tag names the settings action that was started.
        assertEquals("system activity: android.settings.LOCATION_SOURCE_SETTINGS", ShadowLog.getLogsForTag("Host").get(0).msg);
        assertFalse(starter._gpsstarted);
    }

    @Test
    public void aFixMovesTheSpeedAndRpmGaugesAndTheChart() throws Exception {
        // Permission is granted before start, so GPS starts without a dialog answer.
        shadowOf(Host.app()).grantPermissions(ACCESS_FINE_LOCATION);
        main m = Host.start();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setSpeed(25);
        locations().simulateLocation(l);
        Host.run();
        // 25 m/s is 90 km/h (25 × 3.6), which the speed gauge shows; the chart, which holds 9
        // values at start, gains this fix as its tenth and last value.
        assertEquals(90, m._xspeedgauge._value, 0);
        assertEquals(5.04, m._xrpmgauge._value, 1e-9);
        assertEquals(10, m._speedview.getObject().values.size());
        assertEquals(90, m._speedview.getObject().values.get(9), 0);
        l.setSpeed(10);
        locations().simulateLocation(l);
        Host.run();
        // A second fix of 10 m/s gives 36 km/h at the end. The chart stays at 10 values, so the
        // oldest one is dropped and the value that was second (60) now comes first.
        assertEquals(10, m._speedview.getObject().values.size());
        assertEquals(60, m._speedview.getObject().values.get(0), 0);
        assertEquals(36, m._speedview.getObject().values.get(9), 0);
    }

    @Test
    public void gpsStatusHandsOnTheSatellites() throws Exception {
        shadowOf(Host.app()).grantPermissions(ACCESS_FINE_LOCATION);
        Host.start();
        // Builds two GPS satellites. Svid 7 is used in the fix and svid 12 is not, since the
        // eighth builder argument is usedInFix; 31 and 22 are the C/N0 values, followed by
        // elevation and azimuth.
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 31, 45, 120, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 22, 10, 300, true, true, false, false, 0, false, 0).build();
        Catch c = new Catch("GPS_GpsStatus", starter.processBA);
        locations().simulateGnssStatus(status);
        Host.run();
        // The first event argument is the satellite list in builder order: PRN 12 comes second,
        // and the first satellite is used in the fix.
        List satellites = (List) c.args[0];
        assertEquals(2, satellites.getSize());
        assertEquals(12, ((GpsSatellite) satellites.Get(1)).getPrn());
        assertTrue(((GpsSatellite) satellites.Get(0)).usedInFix());
        // Hands the list to main's sub directly and then raises a second status, so both paths
        // must run without throwing; no state is asserted.
        main._gpsstatus(satellites);
        locations().simulateGnssStatus(status);
        Host.run();
    }

    @Test
    public void pauseStopsGpsSensorsAndTimerAndGpsStartsOnce() throws Exception {
        shadowOf(Host.app()).grantPermissions(ACCESS_FINE_LOCATION);
        main m = Host.start();
        // Start has already started GPS, so this extra call must not add a second listener.
        starter._startgps();
        assertEquals(1, locations().getLocationUpdateListeners().size());
        // Opening setup pauses main, which must stop GPS, the sensor listener and the timer.
        m._btnsetup.getObject().performClick();
        Host.run();
        assertFalse(starter._gpsstarted);
        assertEquals(0, locations().getLocationUpdateListeners().size());
        assertEquals(0, shadowOf(sensors()).getListeners().size());
        assertFalse(main._averagespeedtimer.getEnabled());
        // Starting GPS again and then destroying the service must leave no location listener
        // behind.
        starter._startgps();
        starter._service_destroy();
        assertEquals(0, locations().getLocationUpdateListeners().size());
    }

    @Test
    public void theReceiverStartsTheServiceWithTheBroadcast() throws Exception {
        Host.start();
        // Before any connection, the log reports that bluetooth is not connected.
        assertTrue(log().contains("bluetooth not connected"));
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(Host.MCU);
        // An ACL connected broadcast for the Host.MCU device. The log must then show the intent's
        // extras bundle and the connected state.
        Host.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
        Host.run();
        assertTrue(log().contains("Bundle[{android.bluetooth.device.extra.DEVICE=" + d + "}]"));
        assertTrue(log().contains("bluetooth is connected"));
    }

    @Test
    public void orientationAndBatteryEventsReachNoSub() throws Exception {
        main m = Host.start();
        Sensor orientation = sensors().getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // A pitch of 15 sent through the sensor, plus a battery broadcast of 50 out of 100,
        // reaches no sub: the tilt gauge stays at its starting 60.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{0, 15, 0}).build());
        Host.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100));
        Host.run();
        assertEquals(60, m._xtiltgauge._value, 0);
        // Calling the orientation sub directly with the same pitch moves the gauge to 75.
        main._po_orientationchanged(0, 15, 0);
        assertEquals(75, m._xtiltgauge._value, 0);
    }
}
