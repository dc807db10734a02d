package anywheresoftware.b4a.objects;

/** Stand-in for the B4A runtime's EditText, written for this project (README.md, stubs/). */
public class EditTextWrapper extends ViewWrapper<android.widget.EditText> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(CharSequence text) {
        getObject().setText(text);
    }
}
