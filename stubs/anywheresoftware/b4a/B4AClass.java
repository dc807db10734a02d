package anywheresoftware.b4a;

/** Stand-in for the B4A runtime's class-module base, written for this project (README.md, stubs/). */
public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
