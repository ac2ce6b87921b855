/*
 * Reports device connectivity from ConnectivityManager's active network, either as a yes or no or
 * as a NetType category. Both methods catch every exception: isNetworkAvailable then returns false
 * and getNetType returns UNKNOWN.
 */
package com.xiaomi.onetrack.f;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.internal.decoding.impl.SecondaryStringDecoder;
import stringguard.runtime.internal.decoding.impl.StringDecoder;

public class NetworkUtil {
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_NR = 20;
    private static final String UNUSED_STRING = null;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable() {
        // Uses the shared application context rather than a parameter; when none is set, the
        // answer is false.
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                // A network that is still connecting counts as available here, while getNetType
                // requires isConnected.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 214))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
                return false;
            } catch (Exception e) {
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 50), SecondaryStringDecoder.decode(new byte[]{}, 9));
                return false;
            }
        }
        return false;
    }

    /**
     * The context must be non-null; otherwise the resulting exception is caught and UNKNOWN is
     * returned.
     */
    public static OneTrack.NetType getNetType(Context context) {
        OneTrack.NetType netType = OneTrack.NetType.UNKNOWN;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 241))).getActiveNetworkInfo();
            // A missing or not yet connected active network gives NOT_CONNECTED, which differs
            // from UNKNOWN for failures and unrecognised types.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // Type codes 1, 0 and 9 match ConnectivityManager's TYPE_WIFI, TYPE_MOBILE and
                // TYPE_ETHERNET.
                if (activeNetworkInfo.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                }
                if (activeNetworkInfo.getType() == 0) {
                    // Subtypes follow TelephonyManager network type codes, and 16 to 20 equal the
                    // fields above; for example subtype 19 (LTE_CA) returns MOBILE_4G and 20 (NR)
                    // returns MOBILE_5G, while any unlisted subtype, including 0, returns UNKNOWN.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return OneTrack.NetType.MOBILE_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13:
                        case 18:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case 16:
                            return OneTrack.NetType.MOBILE_2G;
                        case 20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (activeNetworkInfo.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                }
                // Any other connected transport type returns UNKNOWN.
                return netType;
            }
            return OneTrack.NetType.NOT_CONNECTED;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 151), SecondaryStringDecoder.decode(new byte[]{}, 181), e);
            return netType;
        }
    }
}
