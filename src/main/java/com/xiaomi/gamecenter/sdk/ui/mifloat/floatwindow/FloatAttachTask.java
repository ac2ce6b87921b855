/*
 * Runnable that re-attaches the manager's shared float view to its container when
 * FloatWindowUtils.canShowFloat allows it for the container's context, and otherwise only sends a
 * page-view tracking event. Before adding, the view is detached from any current parent, because
 * Android's addView throws for a child that already has one. An extra tracking event is sent when
 * the container's context is a NativeActivity. Unlike FloatShowTask, it does not reset the view,
 * set its position or change the manager's showing flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

import protect.text.text.codec.codec.ManagerBase;
import protect.text.text.codec.codec.StringDecoder;

/**
 * 附加浮标到窗口任务
 */
public class FloatAttachTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The manager whose container receives the view; the view itself is the static
     * MiFloatManager.mFloatView, which the show and hide tasks also use.
     */
    public final MiFloatManager manager;

    public FloatAttachTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When the patch proxy reports the call as handled, the rest of run is skipped; the same
        // check opens the other tasks' run methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FloatWindowUtils.canShowFloat(MiFloatManager.getContainer(this.manager).getContext())) {
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getContainer(this.manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 68)).curpageEventName(StringDecoder.decode(new byte[]{}, 63)).curpageEventId(ManagerBase.decode(new byte[]{}, 173)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(ManagerBase.decode(new byte[]{}, 93)).curpageEventName(StringDecoder.decode(new byte[]{}, 111)).curpageEventId(ManagerBase.decode(new byte[]{}, 16)).build());
            MiFloatManager.getContainer(this.manager).addView(MiFloatManager.mFloatView);
        } else {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 246)).curpageEventName(ManagerBase.decode(new byte[]{}, 85)).curpageEventId(ManagerBase.decode(new byte[]{}, 174)).build());
        }
    }
}
