package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;

/** Stand-in for the B4A runtime's PackageManager, written for this project (README.md, stubs/). */
public class PackageManagerWrapper {
    @SuppressWarnings("deprecation")
    public int GetVersionCode(String packageName) throws Exception {
        return BA.applicationContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
    }
}
