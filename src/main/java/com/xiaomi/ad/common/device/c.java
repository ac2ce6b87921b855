package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.h;

import app.common.text.codec.strings.StringCodec;

public class c extends a_2 {
    public static boolean a() {
        return !TextUtils.isEmpty(h.a(StringCodec.decode(new byte[0], 66))) && !TextUtils.isEmpty(h.a(StringCodec.decode(new byte[0], 46)));
    }

    @Override // com.xiaomi.ad.common.device.a_2
    public String a(Context context) {
        return d.a(context);
    }
}
