/*
 * Loads a class by name through reflection, once, in the static initializer. It keeps one instance
 * in a and one Context-taking method in c. a(context) invokes that method on the instance and
 * returns the String it gives back. Failures are logged rather than thrown, and a null a or c
 * makes later calls return null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;

import app.common.text.codec.strings.StringCodec;
import app.common.text.codec.strings.StringDecoder;

import java.lang.reflect.Method;

public class VendorIdReflector {
    public static Method c = null;
    public static Class<?> b = null;
    public static Object a = null;

    // Loads the provider class by reflection and resolves its Context-taking accessors
    static {
        String className = StringDecoder.decode(new byte[0], 100);
        try {
            Class<?> providerClass = Class.forName(className);
            b = providerClass;
            // Needs an accessible no-argument constructor. If this throws, a stays null and every
            // lookup returns null.
            a = providerClass.newInstance();
            // The lookup result is dropped. If the method is missing, the lookups after it are
            // skipped and c stays null.
            b.getMethod(StringDecoder.decode(new byte[0], 50), Context.class);
            c = b.getMethod(StringDecoder.decode(new byte[0], 165), Context.class);
            // These two lookups come after c is set, so their failure still leaves c usable.
            b.getMethod(StringCodec.decode(new byte[0], 29), Context.class);
            b.getMethod(StringCodec.decode(new byte[0], 228), Context.class);
        } catch (Exception e) {
            MLog.e(StringCodec.decode(new byte[0], 103), StringCodec.decode(new byte[0], 211), e);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        String str = null;
        // If either the instance or the method is null, the result is null without any call.
        if (!(a == null || method == null)) {
            try {
                Object invoke = method.invoke(a, context);
                if (invoke != null) {
                    // A result that is not a String throws ClassCastException, which the catch
                    // below logs, and the result stays null.
                    str = (String) invoke;
                }
            } catch (Exception e) {
                MLog.e(StringCodec.decode(new byte[0], 236), StringDecoder.decode(new byte[0], 69), e);
            }
        }
        return str;
    }
}
