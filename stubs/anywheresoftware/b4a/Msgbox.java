package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's dialogs, written for this project (README.md, stubs/): the app shows none. */
public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean includeProgress) {
    }
}
