/*
 * Turns message and float events into UI changes. showToast posts a ShowToastTask to the main
 * handler. handleMsgEntity updates the marquee, the float point and the menu from one entity.
 * pauseFloat and resetFloat hide or restore the float. The isFreezing flag links them: pauseFloat
 * sets it, resetFloat clears it, and while it is set handleMsgEntity skips the marquee but still
 * updates the point and the menu. Exceptions from the manager calls are caught and logged at info
 * level rather than passed to the caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Handler;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatWindowUtils;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.TextDecoder;

public class MiMsgHandler implements MiMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiCommplatform platform;
    /**
     * Set by pauseFloat and cleared by resetFloat and by the constructor. Only handleMsgEntity
     * reads it.
     */
    private boolean isFreezing;

    public MiMsgHandler(MiCommplatform platform, Context context) {
        this.platform = platform;
        this.context = context;
        this.isFreezing = false;
    }

    @Override
    public void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 180, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.debug(MiCommplatform.TAG, TextDecoder.decode(new byte[]{}, 98));
        // Posting moves the toast work onto the thread of MiCommplatform.MainHandler, so showToast
        // itself does no UI work.
        Handler handler = MiCommplatform.MainHandler;
        Runnable yDyc = new ShowToastTask(this);
        handler.post(yDyc);
    }

    @Override
    public void handleMsgEntity(MiMsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 181, new Class[]{MiMsgEntity.class},
                void.class).isSupported) {
            return;
        }
        Logger.debug(MiCommplatform.TAG, StringDecoder.decode(new byte[]{}, 121)  + entity);
        // A null entity is still logged (the concatenation prints "null") and then ignored.
        if (entity == null) {
            return;
        }
        try {
            boolean zero2 = entity.getMarqueeMsg() == null;
            boolean one2 = !zero2;
            // A marquee is only shown while the float is not paused.
            if (one2 && (! this.isFreezing)) {
                MiMsgManager manager = MiMsgManager.getInstance();
                // clear() runs before this entity's marquee text is shown.
                manager.clear();
                manager = MiMsgManager.getInstance();
                manager.showMarquee(entity.getMarqueeMsg());
            }
            boolean mifloatPoint = entity.isMifloatPoint();
            // The point always follows the latest entity: true shows it and false hides it,
            // whatever the freeze state.
            if (mifloatPoint) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            FloatMenuManager manager = FloatMenuManager.getInstance();
            manager.updateMsg(entity);
            return ;
        } catch (Exception e) {
            String tag = MiCommplatform.TAG;
            StringBuilder sb = new StringBuilder();
            Logger.info(tag, sb.append(StringDecoder.decode(new byte[]{}, 142)).append(Logger.getStackTraceString(e)).toString());
            return ;
        }
    }


    @Override
    public void resetFloat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.debug(MiCommplatform.TAG, TextDecoder.decode(new byte[]{}, 165));
        try {
            // The flag is cleared first, so later entities show marquees again even if a reset
            // call below throws.
            this.isFreezing = false;
            MiFloatManager.getInstance().reset();
            FloatWindowUtils.reset(MiCommplatform.sApplication);
        } catch (Exception e) {
            String tag = MiCommplatform.TAG;
            StringBuilder sb = new StringBuilder();
            Logger.info(tag, sb.append(Logger.getStackTraceString(e)).toString());
            return;
        }
    }


    @Override
    public void pauseFloat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], void.class).isSupported) {
            return;
        }
        Logger.debug(MiCommplatform.TAG, TextDecoder.decode(new byte[]{}, 181));
        try {
            // The flag is set before hide and pause, so marquees stay blocked even if either call
            // throws.
            this.isFreezing = true;
            MiFloatManager.getInstance().hide();
            MiFloatManager.getInstance().pause();
            return;
        } catch (Exception e) {
            String tag = MiCommplatform.TAG;
            StringBuilder sb = new StringBuilder();
            Logger.info(tag, sb.append(Logger.getStackTraceString(e)).toString());
            return;
        }
    }
}
