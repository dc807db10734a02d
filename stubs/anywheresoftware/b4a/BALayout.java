package anywheresoftware.b4a;

import android.content.Context;

/**
 * Stand-in for the B4A runtime's activity layout, written for this project (README.md, stubs/):
 * its views sit at absolute positions.
 */
@SuppressWarnings("deprecation")
public class BALayout extends android.widget.AbsoluteLayout {
    public BALayout(Context context) {
        super(context);
    }

    /** layouts take the display's density from the resources */
    public static void setDeviceScale(float scale) {
    }
}
