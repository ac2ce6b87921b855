/*
 * Provides a device id by delegating to VendorIdReflector. The static a() reports whether two
 * system properties, read through SystemPropertyHelper, are both non-empty.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.SystemPropertyHelper;

import app.common.text.codec.strings.StringCodec;

public class VendorDeviceIdProvider extends DeviceIdProvider {
    public static boolean a() {
        return !TextUtils.isEmpty(SystemPropertyHelper.a(StringCodec.decode(new byte[0], 66))) && !TextUtils.isEmpty(SystemPropertyHelper.a(StringCodec.decode(new byte[0], 46)));
    }

    @Override
    public String a(Context context) {
        // Returns null when the reflector could not load its class or method, or when the call
        // fails.
        return VendorIdReflector.a(context);
    }
}
