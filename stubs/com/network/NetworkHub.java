// Stands in for the native side's network-event hub: it holds the listener native would call.
package com.network;

public class NetworkHub {
    public static Listener listener;

    public static void setListener(Listener networkListener) {
        listener = networkListener;
    }

    public interface Listener {
        void onNetwork(String url, String result);
    }
}
