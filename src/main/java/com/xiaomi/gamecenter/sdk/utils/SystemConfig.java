/*
 * Sign-in is allowed only while there is an active network that reports connected; with no network
 * at all the answer is false.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemConfig {
    // Signing in needs the network.
    public static boolean canLogin(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
