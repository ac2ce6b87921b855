// Stands in for the anti-addiction SDK's play-time reporter: only its stop flag.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    public static boolean stopped;
}
