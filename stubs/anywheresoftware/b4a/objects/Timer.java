/*
 * Unlike B4A's Timer, this stub has no Interval property, so the interval given to Initialize
 * cannot change afterwards.
 */
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's Timer, written for this project (README.md, stubs/): raises NAME_Tick every interval ms while enabled. */
public class Timer implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
        setEnabled(false);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        handler.removeCallbacks(this);
        this.enabled = enabled;
        if (enabled)
            handler.postDelayed(this, interval);
    }

    public void run() {
        handler.postDelayed(this, interval);
        ba.raiseEvent(this, eventName);
    }
}
