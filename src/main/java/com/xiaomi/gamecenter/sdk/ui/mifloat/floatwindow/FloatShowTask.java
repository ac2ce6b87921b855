/*
 * Runnable that shows the shared float view at a given position. It first detaches the view and
 * cancels the manager's pending handler messages 1003, 1001 and 1012. It then resets the view,
 * makes it visible and stops any running animation, so that state left by an earlier show or hide
 * does not carry into this one. After page-view tracking, it adds the view to the container,
 * applies the position, notifies the manager through onFloatViewAttached, sets the showing flag
 * and reports the show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import protect.text.text.codec.codec.ManagerBase;
import protect.text.text.codec.codec.StringDecoder;

/**
 * 显示浮标窗口任务
 */
public class FloatShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    /**
     * Coordinates are read through getX and getY only when run executes; the same object is
     * appended to the debug log.
     */
    public final MiFloatPosition position;

    public FloatShowTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Messages with these codes that were queued before this show are dropped, so none of them
        // is delivered after the view is rebuilt.
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        MiFloatManager.mFloatView.resetState();
        MiFloatManager.mFloatView.setVisibility(0);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 31)).curpageEventName(StringDecoder.decode(new byte[]{}, 104)).curpageEventId(ManagerBase.decode(new byte[]{}, 10)).build());
        if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 67)).curpageEventName(ManagerBase.decode(new byte[]{}, 38)).curpageEventId(ManagerBase.decode(new byte[]{}, 171)).build());
        }
        MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        // The position is applied only after addView, once the view sits in the container.
        MiFloatManager.mFloatView.setPosition(this.position.getX(), this.position.getY());
        MiFloatManager.onFloatViewAttached(this.manager);
        Logger.debug(MiFloatManager.getTag(), StringDecoder.decode(new byte[]{}, 20) + this.position);
        MiFloatManager.setShowing(this.manager, true);
        MiFloatDataReport.reportShow();
    }
}
