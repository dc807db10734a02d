package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the B4A runtime's BA, written for this project (README.md, stubs/): a
 * module's sub table, its events, Wait For and log lines.
 */
public class BA {
    public static Handler handler;
    public static Context applicationContext;
    public static String packageName;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public HashMap<String, Method> htSubs;
    public final String className;
    /** the class instance whose subs this BA raises, or null for activity and service modules */
    public final Object eventsTarget;
    public final SharedProcessBA sharedProcessBA;
    public Activity activity;
    public BALayout vg;
    public Service service;
    public Exception lastException;
    final HashMap<String, ResumableSub> waiting;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** a process BA (processBA null) or an activity's BA that shares its process BA's subs */
    public BA(Context context, BALayout vg, BA processBA, String pkg, String cls) {
        applicationContext = context.getApplicationContext();
        packageName = pkg;
        handler = new Handler(Looper.getMainLooper());
        this.className = cls;
        this.vg = vg;
        this.eventsTarget = null;
        if (vg != null)
            activity = (Activity) context;
        sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        waiting = processBA == null ? new HashMap<String, ResumableSub>() : processBA.waiting;
        htSubs = processBA == null ? null : processBA.htSubs;
    }

    /** a class instance's BA */
    public BA(BA ba, Object target, HashMap<String, Method> htSubs, String cls) {
        this.className = cls;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.activity = ba.activity;
        sharedProcessBA = ba.sharedProcessBA;
        waiting = new HashMap<String, ResumableSub>();
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null)
            htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public void parkResumableSub(String event, ResumableSub rs) {
        waiting.put(event.toLowerCase(cul), rs);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause and throwErrorIfMissingSub are ignored in this stub, so a missing sub gives
     * null and a paused activity still gets the event. B4A throws for a missing sub when asked to
     * and skips events meant for a paused activity.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String key = event.toLowerCase(cul);
        if (params == null)
            params = new Object[0];
        try {
            ResumableSub rs = waiting.remove(key);
            if (rs != null) {
                rs.resume(this, params);
                return null;
            }
            Method m = htSubs == null ? null : htSubs.get(key);
            if (m == null)
                return null;
            senderHolder.set(sender);
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /** CallSub reaches a paused activity's subs too: nothing here depends on the pause */
    public void setActivityPaused(boolean paused) {
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    /** registers a receiver for outside broadcasts, as Android 14 asks of it */
    public static void registerReceiver(BroadcastReceiver r, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33)
            applicationContext.registerReceiver(r, filter, Context.RECEIVER_EXPORTED);
        else
            applicationContext.registerReceiver(r, filter);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && !Double.isInfinite(d))
            return Long.toString((long) d);
        return Double.toString(d);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test))
                return i;
        }
        return -1;
    }
}
