package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's RuntimePermissions, written for this project (README.md, stubs/). */
public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for a missing permission; its answer reaches the activity's
     * onRequestPermissionsResult. A permission already held raises Activity_PermissionResult at
     * once, after the caller's Wait For is in place.
     */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission))
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        else
            ba.sharedProcessBA.activityBA.get().activity.requestPermissions(new String[]{permission}, 1);
    }
}
