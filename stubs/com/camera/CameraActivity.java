// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.camera;

import android.app.Activity;

public class CameraActivity extends Activity {
}
