/*
 * Animation callbacks that hold the MiFloatView in a disabled state while an animation runs and
 * then return it to NORMAL. At start the view is marked as animating, its status becomes DISABLE,
 * and both enabled and clickable are turned off. At end the view is re-enabled, the animating flag
 * is cleared, the status becomes NORMAL, the float listener gets onFloatEnabled, and the
 * background is cleared.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.protect.runtime.codec.decoder.StringDecoder;

/**
 * 禁用透明动画回调
 */
public class DisableAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public DisableAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 禁用透明动画动画开始回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // When PatchProxy.proxy reports the call as supported, the whole body is skipped.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.info(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 231));
        MiFloatView.setAnimating(floatView, true);
        floatView.status = MiFloatView.STATUS.DISABLE;
        floatView.setEnabled(false);
        floatView.setClickable(false);
    }

    /**
     * 动画重复回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 禁用透明动画结束回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1306, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger.info(MiFloatView.getLogTag(), StringDecoder.decode(new byte[]{}, 251));
        floatView.setEnabled(true);
        MiFloatView.setAnimating(floatView, false);
        floatView.status = MiFloatView.STATUS.NORMAL;
        // The float listener is used here without a null check, so one must be set before this
        // animation ends or a NullPointerException follows.
        MiFloatView.getFloatListener(floatView).onFloatEnabled();
        // 0x00000000 has zero alpha, so the background becomes fully transparent.
        floatView.setBackgroundColor(0x00000000);
    }
}
