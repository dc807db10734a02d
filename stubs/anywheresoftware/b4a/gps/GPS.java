package anywheresoftware.b4a.gps;

import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;

/**
 * Stand-in for the B4A runtime's GPS, written for this project (README.md, stubs/): raises
 * NAME_LocationChanged(LocationWrapper) and NAME_GpsStatus(List of android.location.GpsSatellite).
 */
@SuppressWarnings("deprecation")
public class GPS {
    private String eventName;
    private LocationListener listener;
    private GnssStatus.Callback statusCallback;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public IntentWrapper getLocationSettingsIntent() {
        return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        // Only LocationChanged is raised here, since provider on and off changes raise nothing;
        // B4A's GPS raises NAME_UserEnabled for them.
        listener = new LocationListener() {
            public void onLocationChanged(Location location) {
                ba.raiseEvent(null, eventName + "_locationchanged", AbsObjectWrapper.ConvertToWrapper(new LocationWrapper(), location));
            }
        };
        statusCallback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                ba.raiseEvent(null, eventName + "_gpsstatus", satellites(status));
            }
        };
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
        manager().registerGnssStatusCallback(statusCallback, BA.handler);
    }

    /** the satellites as android.location.GpsSatellite, converted by Android's own GpsStatus */
    private static List satellites(GnssStatus status) {
        List l = new List();
        l.Initialize();
        try {
            Method create = GpsStatus.class.getDeclaredMethod("create", GnssStatus.class, int.class);
            create.setAccessible(true);
            for (Object s : ((GpsStatus) create.invoke(null, status, 0)).getSatellites())
                l.Add(s);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return l;
    }

    public void Stop() {
        if (listener != null) {
            manager().removeUpdates(listener);
            manager().unregisterGnssStatusCallback(statusCallback);
        }
        listener = null;
    }
}
