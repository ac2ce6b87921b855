/*
 * Reacts to configuration and size changes of the floating window owned by MiFloatManager.
 * onConfigurationChanged updates the manager's screen info and then, if the float view is
 * attached, reshuffles the manager's handler messages, stops the view's animation, re-docks it to
 * the edge it sat on and refreshes it, and relays out an open menu. onHeightChanged and
 * onWidthChanged each recompute one dimension of the manager's shared screenSize object from
 * ScreenUtils and the menu layout. They only write that field and log, leaving any redraw to the
 * manager.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

import protect.strings.codec.internal.StringDecoder.ManagerBase;
import protect.strings.codec.internal.StringDecoder.StringDecoder2;

public class FloatLayoutListener implements FloatSizeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiFloatManager manager;

    public FloatLayoutListener(MiFloatManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // When a patch redirect handles the call, PatchProxy.a returns a result whose a flag is
        // true and the body below is skipped; each overridden method here opens with the same
        // guard under its own index.
        if (PatchProxy.a(new Object[]{configuration}, this, changeQuickRedirect, false, 1254, new Class[]{Configuration.class}, Void.TYPE).a) {
            return;
        }
        // The update runs before any of the view work below, so the refresh and menu relayout read
        // the manager's state after it.
        MiFloatManager.updateScreenInfo(this.manager, this.context);
        if (MiFloatManager.isFloatViewAdded(this.manager)) {
            // Queued 1000 and 1012 messages are dropped and 1002 is posted at once; 1003 and 1001
            // are then removed too, so none queued under the old layout fire after the change.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // The animation is stopped before the edge check, so the check reads where the view is
            // now; a view on neither edge gets no edge message and is only refreshed.
            MiFloatManager.mFloatView.stopAnimation();
            if (MiFloatManager.mFloatView.isOnLeftEdge()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isOnRightEdge()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.refreshFloatView(this.manager);
        }
        // This sits outside the attached check, so an open menu is relaid out even when the float
        // view is not attached.
        if (MiFloatManager.isMenuShowing(this.manager)) {
            MiFloatManager.relayoutMenu(this.manager);
        }
    }

    @Override
    public void onHeightChanged(int height) {
        if (PatchProxy.a(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 1255, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 160));
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 102) + height);
        // The stored height comes from ScreenUtils, not from the height argument, which is only
        // logged.
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 234) + screenWidth + StringDecoder2.decode(new byte[]{}, 146) + screenHeight);
        ScreenUtils.hasNavigationBar(this.context);
        ScreenUtils.isNotchScreen(this.context);
        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this.context);
        // With a visible navigation bar its height is subtracted: a screen height of 2400 with a
        // bar of 130 stores 2270, while a hidden bar stores the full 2400.
        if (!ScreenUtils.isNavigationBarHidden(this.context)) {
            this.manager.screenSize.height = screenHeight - navigationBarHeight;
        } else {
            this.manager.screenSize.height = screenHeight;
        }
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 53) + this.manager.screenSize);
        Logger.debug(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 162));
    }

    @Override
    public void onWidthChanged(int width) {
        if (PatchProxy.a(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 1256, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 125));
        Logger.debug(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 146) + width);
        int screenWidth = ScreenUtils.getScreenWidth(this.context);
        int screenHeight = ScreenUtils.getScreenHeight(this.context);
        Logger.debug(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 11) + screenWidth + StringDecoder2.decode(new byte[]{}, 227) + screenHeight);
        boolean hasNavigationBar = ScreenUtils.hasNavigationBar(this.context);
        boolean notch = ScreenUtils.isNotchScreen(this.context);
        ScreenUtils.updateOrientation(this.context);
        if (hasNavigationBar || notch) {
            ScreenUtils.getNavigationBarHeight(this.context);
        }
        ScreenUtils.refreshDisplayMetrics(this.context);
        // measuredWidth stays 0 when there is no menu layout or it has not been measured yet,
        // which picks the screen width; a menu measured at 1080 wins over a screen width of 2400.
        int measuredWidth = 0;
        if (MiFloatManager.getMenuLayout(this.manager) != null) {
            Logger.debug(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 41) + MiFloatManager.getMenuLayout(this.manager).getMeasuredHeight());
            Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 42) + MiFloatManager.getMenuLayout(this.manager).getMeasuredWidth());
            measuredWidth = MiFloatManager.getMenuLayout(this.manager).getMeasuredWidth();
        }
        // Prefer the measured width of the layout, fall back to the screen width
        this.manager.screenSize.width = measuredWidth > 0 ? measuredWidth : screenWidth;
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 210) + this.manager.screenSize);
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 144));
    }
}
