package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's activity interface, written for this project (README.md, stubs/). */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
