// Stands in for the anti-addiction SDK's state call-back type.
package com.xiaomi.gamecenter.sdk.anti;

public class AppAntiStateChangeListener {
    public interface StateChangeCallback {
        boolean verifyRealName();
    }
}
