/*
 * Animation callbacks for hiding the float view to the right. The status becomes RIGHT_HIDE at
 * start. At end, if the icon view is visible, its image is replaced by a drawable found by name
 * through ResourceUtils, and then a debug line is logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import strings.protect.runtime.codec.decoder.StringDecoder;
import strings.protect.runtime.codec.decoder.StringDecoder2;

/**
 * 右隐藏动画回调
 */
public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    /**
     * 向右隐藏动画开始回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // This is set at start without a PatchProxy check, so the hidden state holds for the whole
        // slide.
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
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
     * 向右隐藏动画结束回调
     *
     * @param animation 动画
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1299, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // An icon that is invisible or gone keeps its current image; only a VISIBLE icon is
        // changed.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The drawable id is found by name from the float view's Context each time the
            // animation ends.
            int drawableId = ResourceUtils.getDrawableId(floatView.getContext(), StringDecoder.decode(new byte[]{}, 40));
            MiFloatView.getIconView(floatView).setImageResource(drawableId);
        }
        Logger.debug(MiFloatView.getLogTag(), StringDecoder2.decode(new byte[]{}, 97));
    }
}
