package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Stand-in for the B4A runtime's service plumbing, written for this project (README.md, stubs/).
 * Activities wait until the starter service has been created before their layout runs.
 */
public class ServiceHelper {
    private static boolean starterCreated;

    public ServiceHelper(Service service) {
    }

    public static void init() {
        starterCreated = true;
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();

        /** true when the starter service runs already; else starts it and keeps the runnable for then */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable waitForLayout, boolean isService) {
            if (starterCreated)
                return true;
            waitForLayouts.add(waitForLayout);
            activity.startService(new Intent(activity, starterClass()));
            return false;
        }

        private static Class<?> starterClass() {
            try {
                return Class.forName(BA.packageName + ".starter");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        public static void runWaitForLayouts() {
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean keepAwake, Class<?> baClass) {
            context.startService(intent);
        }

        /** the intent that started the service; a receiver's broadcast travels inside it */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent != null ? intent : new Intent());
            return iw;
        }
    }
}
