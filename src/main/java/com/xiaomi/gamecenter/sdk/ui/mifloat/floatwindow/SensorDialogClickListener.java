/*
 * Handles a click on a dialog by dismissing it, fetching a SensorManager from the manager's
 * context and storing it on the manager. It then registers the manager's sensor listener on the
 * first sensor of type 1. The outcome is written to the error log: a null list, an empty list or
 * the register result. The optional dismiss callback runs last, whether or not a listener was
 * registered.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protect.strings.codec.internal.StringDecoder.StringDecoder2;

import java.util.List;

public class SensorDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Dialog dialog;
    public final MiFloatManager manager;

    /**
     * May be null; it is checked before it is called.
     */
    public final MiFloatManager.DismissCallback dismissCallback;


    @Override
    public void onClick(View view) {
        if (PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1246, new Class[]{View.class},
                Void.TYPE).a) {
            return;
        }
        this.dialog.dismiss();
        // The stored manager value is replaced even when the service comes back null, and a null
        // skips both registration and logging.
        MiFloatManager.setSensorManager(this.manager, (SensorManager) MiFloatManager.getContext(this.manager).getSystemService(StringDecoder2.decode(new byte[]{}, 36)));
        String message;
        if (MiFloatManager.getSensorManager(this.manager) != null) {
            // Sensor type 1 is the accelerometer
            List<Sensor> sensorList = MiFloatManager.getSensorManager(this.manager).getSensorList(1);
            // A null list and an empty list each log their own message and leave no listener
            // registered.
            if (sensorList == null) {
                message = StringDecoder2.decode(new byte[]{}, 123);
            } else if (sensorList.size() == 0) {
                message = StringDecoder2.decode(new byte[]{}, 120);
            } else {
                // Rate 2 is SensorManager.SENSOR_DELAY_UI; registerListener returns false when
                // registration fails, and that boolean is appended to the logged message.
                boolean registerListener = MiFloatManager.getSensorManager(this.manager).registerListener(MiFloatManager.getSensorListener(this.manager), sensorList.get(0), 2);
                message = StringDecoder2.decode(new byte[]{}, 88) + registerListener;
            }
            Logger.error(message);
        }
        if (dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
    }

    public SensorDialogClickListener(MiFloatManager miFloatManager, Dialog dialog, MiFloatManager.DismissCallback dismissCallback) {
        this.manager = miFloatManager;
        this.dialog = dialog;
        this.dismissCallback = dismissCallback;
    }
}
