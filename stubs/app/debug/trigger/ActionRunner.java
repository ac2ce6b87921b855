// Stands in for the hidden debug tool opened by three taps on the splash: it only records the screen it was opened on.
package app.debug.trigger;

import android.app.Activity;

public class ActionRunner {
    public static Activity lastHost;

    public static void run(Activity host) throws Exception {
        lastHost = host;
    }
}
