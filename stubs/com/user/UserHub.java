// Stands in for the native side's user-event hub: it holds the listener native would call.
package com.user;

public class UserHub {
    public static UserListener listener;

    public static void setListener(UserListener userListener) {
        listener = userListener;
    }

    public interface UserListener {
        void onUser(String userId);
    }
}
