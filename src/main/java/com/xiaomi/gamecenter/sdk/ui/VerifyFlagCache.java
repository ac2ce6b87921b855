/*
 * Keeps a per-user boolean flag in a static map that enable and disable set and queryFlag reads.
 * Every method is static and synchronized on the class, so reads and writes from different threads
 * run one at a time. Each query first records a tracking event: 2094 with a decoded event type
 * when cloud is true, and 2092 otherwise. A user whose flag was never set reads as false.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import strings.runtime.core.codec.decoder.StringDecoder;
import strings.runtime.core.codec.decoder.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class VerifyFlagCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = StringDecoder2.decode(new byte[]{}, 128);
    private static boolean initialized = false;
    private static Map<String, Boolean> flags = new HashMap<String, Boolean>();

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private VerifyFlagCache() {
    }

    public static synchronized void disable(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1084, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(userId, false);
    }

    public static synchronized void enable(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 1085, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(userId, true);
    }

    public static synchronized boolean queryFlag(boolean cloud, String userId) {
        // The boolean goes to the proxy as a Byte, 1 for true and 0 for false. When the proxy
        // reports the call as supported, its result is returned in place of the map lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(cloud ? (byte) 1 : (byte) 0), userId}, null, changeQuickRedirect, true, 1083, new Class[]{Boolean.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (cloud) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder.decode(new byte[]{}, 173)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        // HashMap accepts a null key, so a null userId is stored and read like any other entry.
        Boolean result = flags.get(userId);
        if (result == null) {
            return false;
        } else {
            return result;
        }
    }
}
