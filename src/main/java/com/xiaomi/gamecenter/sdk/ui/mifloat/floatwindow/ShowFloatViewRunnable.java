/*
 * Opens the float menu next to the float view. Pending handler messages 1000, 1012 and 1001 are
 * cleared and 1000 is posted at once, then the float view is told the menu is showing and the menu
 * is placed beside the icon within the window bounds. The menu mask and the menu view are added to
 * the manager's container, the menu-showing flag is set and a menu-show report is sent. An
 * exception at any step is printed and skips all the steps after it.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewAdaptUtils;

import strings.protect.runtime.codec.decoder.StringDecoder;

/**
 * 展开浮标菜单
 */
public class ShowFloatViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;
    public final MiFloatView floatView;
    public final View view;

    public ShowFloatViewRunnable(MiFloatManager manager, MiFloatView floatView, View view) {
        this.manager = manager;
        this.floatView = floatView;
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Removing 1000 before sending it again leaves one fresh 1000 in the queue instead of
            // duplicates, while 1012 and 1001 are dropped and not replaced.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);

            MiFloatManager.getHandler(manager).removeMessages(1001);
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);

            // 获取菜单尺寸
            int floatMenuWidth = FloatMenuManager.getInstance().getMenuWidth();
            int floatMenuHeight = FloatMenuManager.getInstance().getMenuHeight();

            floatView.onMenuShow();
            // The position is refreshed before getPositionX and getPositionY are read below, so
            // the placement uses current coordinates.
            floatView.updatePosition();

            // 获取浮标位置和尺寸
            int floatViewWidthPixelOffset = floatView.getPositionX();
            int floatViewHeightPixelOffset = floatView.getPositionY();
            int floatViewWidth = floatView.getViewWidth();
            // The height result is discarded; vertical placement uses only the Y position and the
            // menu height.
            floatView.getViewHeight();

            // 获取屏幕宽高
            int displayWidth = manager.windowBounds.width;
            int displayHeight = manager.windowBounds.height;

            // 计算菜单位置：浮标在左侧时菜单紧贴浮标右边，否则贴在屏幕右侧浮标左边
            int offsetPx;
            // The menu goes on the left side when the icon's center is left of the screen's center
            // and the view is not at right. Example: screen 1080, icon x 100 and width 120 give a
            // center of 160 < 540, so offsetPx is 120. If it fails, a menu of 600 gives
            // 1080-120-600 = 360. Integer division rounds down.
            if (floatViewWidthPixelOffset + floatViewWidth / 2 < displayWidth / 2 && !floatView.isAtRight()) {
                offsetPx = floatViewWidth;
            } else {
                offsetPx = displayWidth - floatViewWidth - floatMenuWidth;
            }

            int offsetPy;
            // The menu keeps the icon's Y when it fits strictly above the bottom edge; otherwise
            // it is moved up to end at that edge. Example: height 1920, menu 500, icon Y 1600:
            // 2100 is not less than 1920, so offsetPy becomes 1420.
            if (displayHeight > floatViewHeightPixelOffset + floatMenuHeight) {
                offsetPy = floatViewHeightPixelOffset;
            } else {
                offsetPy = displayHeight - floatMenuHeight;
            }

            ViewAdaptUtils.adapt(view);

            // 展开浮标菜单
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(floatMenuWidth, floatMenuHeight);
            params.leftMargin = offsetPx;
            params.topMargin = offsetPy;

            Logger.debug(MiFloatManager.getLogTag(), StringDecoder.decode(new byte[]{}, 64) + offsetPx + StringDecoder.decode(new byte[]{}, 105) + offsetPy);

            // The mask is added before the menu, so the menu is drawn above it.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getMenuMaskView(manager));
            MiFloatManager.getContainer(manager).addView(view, params);

            MiFloatManager.setMenuShowing(manager, true);

            // onMenuShow is called again, this time on the static MiFloatManager.mFloatView, in
            // addition to the earlier call on the floatView field.
            MiFloatManager.mFloatView.onMenuShow();

            // 上报事件
            MiFloatDataReport.reportMenuShow();
        } catch (Exception e) {
            // Errors are only printed. Steps after the throw are skipped, so for example a failed
            // addView leaves the menu-showing flag unset and sends no report.
            e.printStackTrace();
        }
    }
}
