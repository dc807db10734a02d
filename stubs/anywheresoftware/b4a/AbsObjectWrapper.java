package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's wrapper base, written for this project (README.md, stubs/). */
public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    @SuppressWarnings("unchecked")
    public void setObject(Object object) {
        this.object = (T) object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    /**
     * Gives only the object's text, without the "(ArrayList) [...]" type prefix that B4A adds.
     */
    @Override
    public String toString() {
        return String.valueOf(object);
    }

    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
        wrapper.setObject(o);
        return wrapper;
    }
}
