package anywheresoftware.b4a.objects;

/** Stand-in for the B4A runtime's Label, written for this project (README.md, stubs/). */
public class LabelWrapper extends ViewWrapper<android.widget.TextView> {
}
