package com.xiaomi.ad.common.device;

import android.content.Context;

// A provider of a vendor device id.
public abstract class a_2 {
    public abstract String a(Context context);
}
