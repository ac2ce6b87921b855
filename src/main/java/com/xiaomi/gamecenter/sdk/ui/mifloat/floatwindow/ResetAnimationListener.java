/*
 * Animation callbacks for resetting the float view to normal. The status becomes NORMAL as soon as
 * the animation starts, and the end callback only writes an info log.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 重置到正常状态的动画回调
 */
public class ResetAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public ResetAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 重置动画开始回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // There is no PatchProxy check here, so the status change happens on every start.
        floatView.status = MiFloatView.STATUS.NORMAL;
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
     * 重置动画结束回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // A supported PatchProxy result skips the info log.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1300, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.info(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 18));
    }
}
