// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.update;

import android.app.Activity;

public class UpdateActivity extends Activity {
}
