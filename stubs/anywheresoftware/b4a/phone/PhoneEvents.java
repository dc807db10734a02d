package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/** Stand-in for the B4A runtime's PhoneEvents, written for this project (README.md, stubs/): raises NAME_BatteryChanged(level, scale, plugged, intent). */
public class PhoneEvents {
    public void Initialize(final BA ba, String eventName) {
        final String name = eventName.toLowerCase(BA.cul) + "_batterychanged";
        // Only battery broadcasts are heard here; B4A's PhoneEvents also raises ScreenOn,
        // ScreenOff and others.
        BA.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                ba.raiseEvent(null, name, i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                        i.getIntExtra(BatteryManager.EXTRA_SCALE, 0), i.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0,
                        AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), i));
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
