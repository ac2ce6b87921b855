/*
 * Passes taps on the MiFloatView to its float listener's onFloatClick, but only when clicks are
 * not blocked, the status is not NOTHING_CAN_DO and a listener is set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.protect.runtime.codec.decoder.StringDecoder;

/**
 * 浮窗点击事件监听器
 */
public class FloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public FloatClickListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 浮窗点击事件监听器
     *
     * @param v 点击事件作用的视图
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 175) + MiFloatView.getFloatListener(floatView));
        // The && checks short-circuit from left to right, so the null check on the listener guards
        // the call below, and a blocked or NOTHING_CAN_DO view never reaches it.
        if (!MiFloatView.isClickBlocked(floatView) && floatView.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getFloatListener(floatView) != null) {
            MiFloatView.getFloatListener(floatView).onFloatClick();
        }
    }
}
