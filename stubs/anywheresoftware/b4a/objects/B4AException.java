package anywheresoftware.b4a.objects;

/** Stand-in for the B4A runtime's exception wrapper, written for this project (README.md, stubs/). */
public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Exception> {
}
