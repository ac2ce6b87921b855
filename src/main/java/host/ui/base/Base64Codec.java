package host.ui.base;

import android.app.Activity;

// The Activity base of the program's own dialog-like screens.
public class Base64Codec extends Activity {
}
