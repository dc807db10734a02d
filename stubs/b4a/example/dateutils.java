package b4a.example;

/** Stand-in for the dateutils code module, written for this project (README.md, stubs/): the app calls only its process globals. */
public class dateutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
