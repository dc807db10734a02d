package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

/** Stand-in for the B4A runtime's Map, written for this project (README.md, stubs/). */
public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public void Put(Object key, Object value) {
        getObject().put(key, value);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        Object v = getObject().get(key);
        return v == null ? defaultValue : v;
    }
}
