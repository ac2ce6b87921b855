// Stands in for the anti-addiction SDK's shared flags.
package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    public static boolean heartBeatStopped;
}
