/*
 * Receives keyboard show and hide events from AndroidBug54971Workaround and passes each one on to
 * the keyboard listener held by MiFloatView, with the usable-height difference unchanged. Both
 * callbacks log the difference first. An event is only logged and then dropped when no keyboard
 * listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 将输入法变化事件转发给浮标视图
 */
public class KeyboardResizeListener implements AndroidBug54971Workaround.OnKeyboardChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public KeyboardResizeListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onKeyboardShow(int usableHeightDiff) {
        // The int argument is boxed into the Object array passed to PatchProxy.proxy, and a
        // supported result ends the call here.
        if (PatchProxy.proxy(new Object[]{new Integer(usableHeightDiff)}, this, changeQuickRedirect, false, 1297, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 118) + usableHeightDiff);
        // A null keyboard listener means the event goes only to the log.
        if (MiFloatView.getKeyboardListener(floatView) != null) {
            MiFloatView.getKeyboardListener(floatView).onKeyboardShow(usableHeightDiff);
        }
    }

    @Override
    public void onKeyboardHide(int usableHeightDiff) {
        if (PatchProxy.proxy(new Object[]{new Integer(usableHeightDiff)}, this, changeQuickRedirect, false, 1298, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 204) + usableHeightDiff);
        // Same forwarding as onKeyboardShow, but for the hide event.
        if (MiFloatView.getKeyboardListener(floatView) != null) {
            MiFloatView.getKeyboardListener(floatView).onKeyboardHide(usableHeightDiff);
        }
    }
}
