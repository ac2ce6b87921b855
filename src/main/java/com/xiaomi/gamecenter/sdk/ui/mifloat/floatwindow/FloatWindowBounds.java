/*
 * A plain mutable holder for a float window's pixel width and height plus an x/y position, with a
 * toString that lists all four.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import strings.protect.runtime.codec.decoder.StringDecoder;
import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 浮窗边界类
 */
public class FloatWindowBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 宽度（像素单位）
    public int width;
    // 高度（像素单位）
    public int height;
    public int x;
    public int y;

    @Override
    public String toString() {
        // If PatchProxy reports the call as supported, its result is returned as the string
        // instead of the one built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1194, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Joins labelled width, height, x and y in that order and ends with a closing brace.
            return StringDecoder2.decode(new byte[]{}, 251) + width +
                    StringDecoder.decode(new byte[]{}, 198) + height +
                    StringDecoder2.decode(new byte[]{}, 116) + x +
                    StringDecoder.decode(new byte[]{}, 246) + y +
                    "}";
        }
    }
}
