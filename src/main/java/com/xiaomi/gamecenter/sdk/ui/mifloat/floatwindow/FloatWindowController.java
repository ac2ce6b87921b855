/*
 * Turns touch and gesture callbacks from the float view into actions on MiFloatManager and its
 * handler. Touch down removes message 1001 and brings a half-hidden view back out from its edge.
 * Drag start closes an open menu, prepares and refreshes the view and stops its animation, and
 * each reported position is saved through FloatSettings. Touch up schedules 1003 three seconds
 * later unless the menu is shown. A click toggles the menu in the NORMAL or DISABLE states and
 * otherwise posts 1011, and a hide request either hides the view at once or shows a guide first.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

import protect.strings.codec.internal.StringDecoder.ManagerBase;
import protect.strings.codec.internal.StringDecoder.StringDecoder2;

public class FloatWindowController implements FloatStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowController(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDragStart() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).a) {
            return;
        }
        // The menu is hidden only when a menu window exists and is shown; a null window counts as
        // closed.
        if (!(MiFloatManager.getMenuWindow(this.manager) == null || !MiFloatManager.getMenuWindow(this.manager).isShown())) {
            this.manager.hideMenu();
        }
        MiFloatManager.prepareDrag(this.manager);
        MiFloatManager.refreshFloatView(this.manager);
        // 0 is View.VISIBLE, so a view that was hidden is visible during the drag.
        MiFloatManager.mFloatView.setVisibility(0);
        // Removing queued 1003 and 1001 keeps delayed messages, such as the 1003 that touch up
        // posts three seconds ahead, from acting mid-drag.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.mFloatView.stopAnimation();
    }

    @Override
    public void onPositionChanged(int x, int y) {
        if (PatchProxy.a(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false,
                1251, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.debug(MiFloatManager.getTag(), ManagerBase.decode(new byte[]{}, 109) + x + StringDecoder2.decode(new byte[]{}, 95) + y);
        // Each call saves a fresh position holding exactly the reported x and y.
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        FloatSettings.savePosition(MiFloatManager.getContext(this.manager), position);
    }

    @Override
    public void onTouchDown() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        // Only LEFT_HIDE and RIGHT_HIDE bring the view back out; in any other state the call only
        // drops the pending 1001.
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.stopAnimation();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.cancelIdleTimer(this.manager);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.NORMAL || MiFloatManager.mFloatView.status == MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            // Toggle the menu window
            if (!(MiFloatManager.getMenuWindow(this.manager) == null || !MiFloatManager.getMenuWindow(this.manager).isShown())) {
                this.manager.hideMenu();
            } else {
                MiFloatManager.showMenu(this.manager);
            }
            return;
        }
        // Outside NORMAL and DISABLE the menu is left alone; a pending 1002 is cancelled and 1011
        // is posted in its place.
        MiFloatManager.getHandler(this.manager).removeMessages(1002);
        MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
    }

    @Override
    public void onHideRequested() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.debug(MiFloatManager.getTag(), StringDecoder2.decode(new byte[]{}, 219));
        MiFloatManager.refreshFloatView(this.manager);
        MiFloatManager.cancelIdleTimer(this.manager);
        // When hiding is not enabled, nothing happens beyond the refresh and timer cancel. Once
        // hiding has been confirmed the view is hidden directly; otherwise it is made unclickable,
        // disabled and set to NOTHING_CAN_DO before the guide is shown.
        if (MiFloatManager.isHideEnabled(this.manager)) {
            if (FloatSettings.isHideConfirmed(MiFloatManager.getContext(this.manager))) {
                MiFloatManager.hideFloatView(this.manager);
                return;
            }
            MiFloatManager.mFloatView.setClickable(false);
            MiFloatManager.mFloatView.setEnabled(false);
            MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
            MiFloatManager.showHideGuide(this.manager);
        }
    }

    @Override
    public void onTouchUp() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1252, new Class[0], Void.TYPE).a) {
            return;
        }
        // With no menu shown, any earlier 1003 is replaced by one due 3000 ms from now, so each
        // touch up pushes it back; while the menu is shown nothing is scheduled.
        if (MiFloatManager.getMenuWindow(this.manager) == null || !MiFloatManager.getMenuWindow(this.manager).isShown()) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000);
        }
    }
}
