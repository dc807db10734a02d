package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's menu item, written for this project (README.md, stubs/). */
public class B4AMenuItem {
    public String title;
    public android.graphics.drawable.Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
