package anywheresoftware.b4a.objects;

/** Stand-in for the B4A runtime's Button, written for this project (README.md, stubs/). */
public class ButtonWrapper extends ViewWrapper<android.widget.Button> {
}
