package com.xiaomi.ad.common.device;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import app.common.text.codec.strings.StringCodec;
import app.common.text.codec.strings.StringDecoder;

import java.lang.reflect.Method;

public class d {
    public static Method c = null;
    public static Class<?> b = null;
    public static Object a = null;

    // Loads the provider class by reflection and resolves its Context-taking accessors
    static {
        String decode = StringDecoder.decode(new byte[0], 100);
        try {
            Class<?> cls = Class.forName(decode);
            b = cls;
            a = cls.newInstance();
            Class<?> cls2 = b;
            String decode2 = StringDecoder.decode(new byte[0], 50);
            Class[] clsArr = {Context.class};
            cls2.getMethod(decode2, clsArr);
            Class<?> cls3 = b;
            String decode3 = StringDecoder.decode(new byte[0], 165);
            Class[] clsArr2 = {Context.class};
            c = cls3.getMethod(decode3, clsArr2);
            Class<?> cls4 = b;
            String decode4 = StringCodec.decode(new byte[0], 29);
            Class[] clsArr3 = {Context.class};
            cls4.getMethod(decode4, clsArr3);
            Class<?> cls5 = b;
            String decode5 = StringCodec.decode(new byte[0], 228);
            Class[] clsArr4 = {Context.class};
            cls5.getMethod(decode5, clsArr4);
        } catch (Exception e) {
            MLog.e(StringCodec.decode(new byte[0], 103), StringCodec.decode(new byte[0], 211), e);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        String str = null;
        if (!(a == null || method == null)) {
            try {
                Object invoke = method.invoke(a, context);
                if (invoke != null) {
                    str = (String) invoke;
                }
            } catch (Exception e) {
                MLog.e(StringCodec.decode(new byte[0], 236), StringDecoder.decode(new byte[0], 69), e);
            }
        }
        return str;
    }
}
