package com.xiaomi.ad.common.device;

import android.content.Context;

// A provider of a vendor device id.
public abstract class DeviceIdProvider {
    public abstract String a(Context context);
}
