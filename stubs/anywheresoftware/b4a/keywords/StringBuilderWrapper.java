package anywheresoftware.b4a.keywords;

/** Stand-in for the B4A runtime's StringBuilder, written for this project (README.md, stubs/). */
public class StringBuilderWrapper {
    private StringBuilder sb;

    public void Initialize() {
        sb = new StringBuilder();
    }

    public StringBuilderWrapper Append(String s) {
        sb.append(s);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
