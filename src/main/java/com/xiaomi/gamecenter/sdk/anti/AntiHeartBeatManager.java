/*
 * Runs a periodic check that reloads anti-addiction user, device and game info from the game
 * center service and passes it to MiAntiSDK. One instance, built when the class loads, owns a
 * background HandlerThread. start, triggerCheck and stop work by posting or removing MSG_CHECK
 * messages, and handleMessage runs each check on that thread. attachContext must come first,
 * because both the refresh and the restart path read the package name from the stored context.
 * After a successful start, each check refreshes and queues the next one five minutes later; the
 * first failed refresh ends the cycle and restarts MiAntiSDK instead.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import obfuscation.runtime.strings.codec.decoder.StringDecoder;
import obfuscation.runtime.strings.codec.decoder.StringUnmasker;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiHeartBeatManager implements Handler.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MSG_CHECK = 1;
    /**
     * 5 * 60 * 1000 = 300,000 ms between scheduled checks.
     */
    public static final int HEARTBEAT_INTERVAL_MS = 5 * 60 * 1000;

    private static final AntiHeartBeatManager INSTANCE = new AntiHeartBeatManager();

    private Context appContext;
    /**
     * Set only by start after a successful refresh; nothing shown clears it, so once it is true
     * every handled check refreshes.
     */
    private boolean running = false;
    private GameInfo gameInfo;
    private DeviceInfo deviceInfo;
    private UserInfo userInfo;

    private HandlerThread handlerThread;
    private Handler handler;

    public static AntiHeartBeatManager getInstance() {
        return INSTANCE;
    }

    private AntiHeartBeatManager() {
        handlerThread = new HandlerThread(getClass().getSimpleName());
        // Started before getLooper is called, because getLooper returns null for a thread that is
        // not alive.
        handlerThread.start();
        // Passing this as the callback sends every message on this looper to handleMessage, off
        // the caller's thread.
        handler = new Handler(handlerThread.getLooper(), this);
    }

    public void attachContext(Context applicationContext) {
        if (PatchProxy.a(new Object[]{applicationContext}, this, changeQuickRedirect, false, 345, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        // Keeps the application-wide context rather than the one passed in, so the singleton does
        // not retain an activity; a null argument throws here.
        this.appContext = applicationContext.getApplicationContext();
    }

    public void start() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 347, new Class[0], Void.TYPE).a) {
            return;
        }
        // The refresh, including the remote service call, runs on the calling thread before any
        // check is queued.
        boolean refreshOk = refreshAntiInfo();
        Logger.debug(StringUnmasker.unmask(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 70) + refreshOk);
        // A failed or exempt refresh leaves running false and queues nothing, so later
        // triggerCheck messages do no work.
        if (refreshOk) {
            running = true;
            scheduleDefaultCheck();
        }
    }

    public void triggerCheck() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], Void.TYPE).a) {
            return;
        }
        // Queues an immediate check without removing a pending one, so while a cycle is running
        // each call adds one more self-rescheduling message.
        scheduleCheck(0);
    }

    public void stop() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 349, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.debug(StringUnmasker.unmask(new byte[]{}, 73), StringUnmasker.unmask(new byte[]{}, 31));
        // Only drops queued checks; running stays true, so a later triggerCheck starts the
        // five-minute cycle again.
        handler.removeMessages(MSG_CHECK);
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult dispatch = PatchProxy.a(new Object[]{msg}, this, changeQuickRedirect, false, 346, new Class[]{Message.class}, Boolean.TYPE);
        if (dispatch.a) {
            return (boolean) dispatch.b;
        }
        // Any other message type is logged and reported as unhandled.
        if (msg.what != MSG_CHECK) {
            Logger.error(StringUnmasker.unmask(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 64) + msg);
            return false;
        }
        if (running) {
            boolean refreshOk = refreshAntiInfo();
            // Since running is true here, this branch is taken exactly when the refresh returns
            // false: service missing, incomplete data, exempt user, or a remote or JSON error.
            if (refreshOk != running) {
                Logger.error(StringUnmasker.unmask(new byte[]{}, 190), StringUnmasker.unmask(new byte[]{}, 42));
                // No new check is queued, so this manager's cycle ends once the flags are set and
                // the SDK is reset and restarted for this package.
                MiAntiConstants.heartBeatStopped = true;
                HeartBeatTimeReporter.stopped = true;
                MiAntiSDK.reset(appContext.getPackageName());
                MiAntiSDK.start(appContext.getPackageName());
                return true;
            }
            scheduleDefaultCheck();
        }
        return false;
    }

    private void scheduleDefaultCheck() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 350, new Class[0], Void.TYPE).a) {
            return;
        }
        scheduleCheck(HEARTBEAT_INTERVAL_MS);
    }

    private void scheduleCheck(int delay) {
        if (PatchProxy.a(new Object[]{Integer.valueOf(delay)}, this, changeQuickRedirect, false, 351, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.debug(StringUnmasker.unmask(new byte[]{}, 237), StringUnmasker.unmask(new byte[]{}, 230) + delay);
        handler.sendEmptyMessageDelayed(MSG_CHECK, delay);
    }

    // Reloads user, device and game info from the service; true while heartbeat checks should go on.
    private boolean refreshAntiInfo() {
        JSONObject user, device, game;
        PatchProxyResult dispatch = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Boolean.TYPE);
        if (dispatch.a) {
            return (boolean) dispatch.b;
        }
        try {
            IGameCenterSDK sdk = SDKConnection.getService(true);
            // Without the service no info can be loaded, which counts as failure.
            if (sdk == null) {
                return false;
            }
            String antiInfo = sdk.userAntiInfo();
            // A null or empty string skips parsing and falls through to the final return false.
            if (!TextUtils.isEmpty(antiInfo)) {

                JSONObject antiInfoJson = new JSONObject(antiInfo);
                user = antiInfoJson.optJSONObject(StringDecoder.decode(new byte[]{}, 5));
                device = antiInfoJson.optJSONObject(StringUnmasker.unmask(new byte[]{}, 177));
                game = antiInfoJson.optJSONObject(StringDecoder.decode(new byte[]{}, 210));

                // All three objects must be present; if any is missing the stored info is left as
                // it was and false is returned.
                if (user != null && device != null && game != null) {
                    userInfo = new UserInfo(user.optString(StringUnmasker.unmask(new byte[]{}, 148)), user.optString(StringDecoder.decode(new byte[]{}, 177)), user.optString(StringDecoder.decode(new byte[]{}, 122)));
                    userInfo.setExtra(user.optString(StringDecoder.decode(new byte[]{}, 131)));
                    userInfo.setVerified(user.optBoolean(StringUnmasker.unmask(new byte[]{}, 205)));
                    userInfo.setAdult(user.optBoolean(StringDecoder.decode(new byte[]{}, 112)));
                    deviceInfo = new DeviceInfo(device.optString(StringDecoder.decode(new byte[]{}, 34)), device.optString(StringUnmasker.unmask(new byte[]{}, 129)), device.optString(StringUnmasker.unmask(new byte[]{}, 223)), device.optString(StringUnmasker.unmask(new byte[]{}, 158)), device.optString(StringDecoder.decode(new byte[]{}, 12)));
                    gameInfo = new GameInfo(game.optString(StringUnmasker.unmask(new byte[]{}, 1)), appContext.getPackageName(), game.optBoolean(StringDecoder.decode(new byte[]{}, 128)), game.optBoolean(StringDecoder.decode(new byte[]{}, 24)));
                    // The new info and the game's anti setting are applied before the result is
                    // decided, so they are applied even for an exempt user.
                    MiAntiSDK.setGameInfo(gameInfo);
                    MiAntiSDK.setDeviceInfo(deviceInfo);
                    MiAntiSDK.setUserInfo(userInfo);
                    MiAntiSDK.applyAntiSetting(gameInfo.getAntiSetting());
                    // An exempt user gives false, which stops heartbeats at start or sends
                    // handleMessage down its reset path.
                    return !userInfo.isExempt();
                }
                return false;
            }
        } catch (RemoteException | JSONException e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 55), StringUnmasker.unmask(new byte[]{}, 41) + Logger.getStackTrace(e));
        }
        return false;
    }
}
