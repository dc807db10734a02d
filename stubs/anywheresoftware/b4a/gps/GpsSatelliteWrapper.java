package anywheresoftware.b4a.gps;

/** Stand-in for the B4A runtime's GpsSatellite, written for this project (README.md, stubs/). */
@SuppressWarnings("deprecation")
public class GpsSatelliteWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.location.GpsSatellite> {
    public int getPrn() {
        return getObject().getPrn();
    }

    public float getSnr() {
        return getObject().getSnr();
    }

    public boolean getUsedInFix() {
        return getObject().usedInFix();
    }

    public float getAzimuth() {
        return getObject().getAzimuth();
    }

    public float getElevation() {
        return getObject().getElevation();
    }
}
