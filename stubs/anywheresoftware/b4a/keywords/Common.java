package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Stand-in for the B4A runtime's keywords, written for this project (README.md, stubs/). Every
 * member is static: the code reaches them through __c fields that stay null.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final String CRLF = "\n";
    /**
     * Starts at 1 in this stub, where B4A gives the device's display scale.
     */
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

    public static class Colors {
        public static final int Red = android.graphics.Color.RED, Gray = android.graphics.Color.GRAY,
                Green = android.graphics.Color.GREEN, Yellow = android.graphics.Color.YELLOW,
                Transparent = android.graphics.Color.TRANSPARENT;

        public static int RGB(int r, int g, int b) {
            return android.graphics.Color.rgb(r, g, b);
        }
    }

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String name) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
        }

        public static android.graphics.Typeface CreateNew(android.graphics.Typeface typeface, int style) {
            return android.graphics.Typeface.create(typeface, style);
        }
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.setObject(new java.util.ArrayList<Object>(Arrays.asList(items)));
        return l;
    }

    /**
     * The id and color are ignored here, and the line only goes to logcat; B4A also uses them for
     * the colored IDE log.
     */
    public static void LogImpl(String id, String msg, int color) {
        Log.i("B4A", msg);
    }

    /** "" prints the value; "m.n" prints a number with at least m integer and at most n decimal digits */
    public static String SmartStringFormatter(String format, Object o) {
        if (format.length() == 0)
            return BA.ObjectToString(o);
        String[] mn = format.split("\\.");
        DecimalFormat f = new DecimalFormat();
        f.setGroupingUsed(false);
        f.setMinimumIntegerDigits(Integer.parseInt(mn[0]));
        f.setMaximumFractionDigits(Integer.parseInt(mn[1]));
        return f.format(((Number) o).doubleValue());
    }

    public static BitmapDrawable.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        InputStream in = File.OpenInput(dir, fileName).getObject();
        BitmapDrawable.BitmapWrapper b = new BitmapDrawable.BitmapWrapper();
        b.setObject(BitmapFactory.decodeStream(in));
        in.close();
        return b;
    }

    public static B4AException LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), ba.lastException);
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** starts an activity module (its class) or an intent */
    public static void StartActivity(BA ba, Object activity) {
        Intent i = activity instanceof Class ? new Intent(BA.applicationContext, (Class<?>) activity)
                : ((IntentWrapper) activity).getObject();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BA.applicationContext.startActivity(i);
    }

    /** the BA of a module (its class, whose static processBA it is) or of a class instance */
    static BA targetBA(Object component) throws Exception {
        if (component instanceof Class)
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        return ((B4AClass.ImplB4AClass) component).ba;
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return targetBA(component).raiseEvent(component, sub);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
        return targetBA(component).raiseEvent(component, sub, arg);
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        CallSubDelayed2(ba, component, sub, (Object[]) null);
    }

    /**
     * Only posts the call to the target's current BA, which must already exist; B4A also starts a
     * service or activity that is not running.
     */
    public static void CallSubDelayed2(BA ba, final Object component, final String sub, final Object... args) {
        BA.handler.post(new Runnable() {
            public void run() {
                try {
                    targetBA(component).raiseEvent(component, sub, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** parks the sub until the event is raised next; that raise resumes it with the event's arguments */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        // The sender is ignored here, so any raise of the event resumes the sub; B4A resumes it
        // only for that sender when one is given.
        ba.parkResumableSub(event, rs);
    }
}
