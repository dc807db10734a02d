package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * Stand-in for the B4A runtime's layout loader, written for this project (README.md, stubs/):
 * inflates res/layout/NAME.xml, binds the module's view fields, then runs the designer script.
 */
@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;
    private static int screenWidth, screenHeight;
    private static float density;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<View> vw;
        /** the view fills its parent (match_parent): it keeps that size when scaled */
        boolean fillWidth, fillHeight;
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** AutoScale: scale = 1 + rate * ((100%x + 100%y) / (320dip + 480dip) - 1) */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double s = 1 + scaleRate * ((screenWidth + screenHeight) / (800.0 * density) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * s));
            v.vw.setTop((int) (v.vw.getTop() * s));
            if (!v.fillWidth)
                v.vw.setWidth((int) (v.vw.getWidth() * s));
            if (!v.fillHeight)
                v.vw.setHeight((int) (v.vw.getHeight() * s));
        }
    }

    public static void loadLayout(String name, BA ba) throws Exception {
        ViewGroup parent = ba.vg;
        int id = ba.activity.getResources().getIdentifier(name, "layout", BA.packageName);
        View root = LayoutInflater.from(ba.activity).inflate(id, parent, false);
        parent.addView(root);
        screenWidth = parent.getWidth();
        screenHeight = parent.getHeight();
        density = ba.activity.getResources().getDisplayMetrics().density;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        collect(root, screenWidth, screenHeight, views);
        Class<?> module = Class.forName(ba.className);
        Object target = ba.eventsTarget != null ? ba.eventsTarget : module.getField("mostCurrent").get(null);
        for (java.util.Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet())
            bind(ba, module, target, e.getKey(), e.getValue().vw.getObject());
        Class.forName(BA.packageName + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, screenWidth, screenHeight, density);
    }

    /** a view's name is its id's entry name, or "" with no id; match_parent becomes the parent's size */
    private static void collect(View v, int parentWidth, int parentHeight, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
        ViewWrapperAndAnchor va = new ViewWrapperAndAnchor();
        va.fillWidth = lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
        va.fillHeight = lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
        if (va.fillWidth)
            lp.width = parentWidth;
        if (va.fillHeight)
            lp.height = parentHeight;
        va.vw = new ViewWrapper<View>();
        va.vw.setObject(v);
        views.put(v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()), va);
        if (v instanceof AbsoluteLayout) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), lp.width, lp.height, views);
        }
    }

    /** binds a view to the module's field _NAME by the field's type, and its click to NAME_click */
    private static void bind(final BA ba, Class<?> module, Object target, final String name, View v) throws Exception {
        // Only the click event is wired here; in B4A a designer view also gets events such as
        // LongClick when the module has subs for them.
        if (ba.subExists(name + "_click")) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ba.raiseEvent(view, name + "_click");
                }
            });
        }
        Field f;
        try {
            f = module.getField("_" + name);
        } catch (NoSuchFieldException e) {
            return;
        }
        Object o = f.getType().getDeclaredConstructor().newInstance();
        Method initialize = null, designerCreate = null;
        for (Method m : f.getType().getMethods()) {
            String n = m.getName().replace("_", "").toLowerCase(BA.cul);
            if (n.equals("initialize"))
                initialize = m;
            else if (n.equals("designercreateview"))
                designerCreate = m;
        }
        if (designerCreate == null) {
            ((AbsObjectWrapper<?>) o).setObject(v);
        } else {
            // a custom view: initialize, then designer-create with the view as its base
            initialize.invoke(o, initialize.getParameterTypes().length == 2 ? new Object[]{ba, name}
                    : new Object[]{ba, ba.eventsTarget != null ? target : module, name});
            // The label is a new, empty TextView; B4A passes DesignerCreateView a label that
            // carries the text and font set in the designer.
            LabelWrapper lbl = new LabelWrapper();
            lbl.setObject(new TextView(v.getContext()));
            designerCreate.invoke(o, v, lbl, designerProperties(v.getTag()));
        }
        f.set(Modifier.isStatic(f.getModifiers()) ? null : target, o);
    }

    /** a custom view's designer properties, written in its tag as KEY=VALUE;KEY=VALUE */
    private static Map designerProperties(Object tag) {
        Map props = new Map();
        props.Initialize();
        if (tag != null) {
            for (String kv : tag.toString().split(";")) {
                String[] p = kv.split("=", 2);
                // Every value here is a trimmed string cut from the tag, whereas the B4A
                // designer's Props map holds typed values such as booleans and colors.
                if (p.length == 2)
                    props.Put(p[0].trim(), p[1].trim());
            }
        }
        return props;
    }
}
