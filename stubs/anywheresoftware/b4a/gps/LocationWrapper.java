package anywheresoftware.b4a.gps;

/** Stand-in for the B4A runtime's Location, written for this project (README.md, stubs/). */
public class LocationWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.location.Location> {
    /** metres per second */
    public float getSpeed() {
        return getObject().getSpeed();
    }
}
