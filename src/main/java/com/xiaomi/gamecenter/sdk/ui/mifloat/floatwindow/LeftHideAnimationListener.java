/*
 * Animation callbacks for hiding the float view to the left. The status becomes LEFT_HIDE as soon
 * as the animation starts, so the hidden state holds for the whole animation, and the end callback
 * only writes a debug log.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 向左隐藏动画回调
 */
public class LeftHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public LeftHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 向左隐藏动画开始回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // Unlike the end callback, this has no PatchProxy check, so the status change runs on
        // every start.
        floatView.status = MiFloatView.STATUS.LEFT_HIDE;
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
     * 向左隐藏动画结束回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // A supported PatchProxy result skips the debug log.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1308, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 186));
    }
}
