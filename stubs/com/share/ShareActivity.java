// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.share;

import android.app.Activity;

public class ShareActivity extends Activity {
}
