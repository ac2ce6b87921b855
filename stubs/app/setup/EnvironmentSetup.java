// Stands in for the native library loader run before the native start: there is no .so here, the Java stand-ins need no loading.
package app.setup;

public class EnvironmentSetup {
    public static boolean prepared = false;

    public static void prepare() throws Exception {
        prepared = true;
    }
}
