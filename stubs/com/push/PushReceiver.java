// Stand-in for a class of the larger program that only com.seltalor.ClassRegistry names (a keep list).
package com.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
