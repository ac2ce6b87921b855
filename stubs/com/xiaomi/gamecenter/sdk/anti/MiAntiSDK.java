// Stands in for the anti-addiction SDK: keeps the player, game and device it is given; started for a player
// whose real name is not verified, it asks the game's callback to verify it (on its own thread).
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;

public class MiAntiSDK {
    private static Activity topActivity;
    private static UserInfo userInfo;
    private static GameInfo gameInfo;
    private static DeviceInfo deviceInfo;
    private static boolean antiEnabled;
    private static AppAntiStateChangeListener.StateChangeCallback callback;

    public static void setActivity(Activity activity) {
        topActivity = activity;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void setStateChangeCallback(AppAntiStateChangeListener.StateChangeCallback stateCallback) {
        callback = stateCallback;
    }

    public static void setGameInfo(GameInfo info) {
        gameInfo = info;
    }

    public static void setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void applyAntiSetting(boolean enabled) {
        antiEnabled = enabled;
    }

    public static void start(String packageName) {
        final AppAntiStateChangeListener.StateChangeCallback cb = callback;
        UserInfo user = userInfo;
        if (cb != null && (user == null || !user.isVerified() && TextUtils.isEmpty(user.getToken()))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cb.verifyRealName();
                }
            }).start();
        }
    }

    public static void reset(String packageName) {
        userInfo = null;
    }
}
