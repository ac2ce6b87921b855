/*
 * Adapter that implements the ConfigParser callbacks on top of Umeng's MobclickAgent, UMGameAgent
 * and UMConfigure. applicationOnCreate pre-initialises the SDK with an app key read from manifest
 * meta-data and the app channel. init then sets up StatsHelper once and sets the inited flag,
 * which gates onResume, onPause and onDestroy. Event calls merge the caller's parameters with base
 * parameters from StatsHelper before sending, game calls pass straight through, and pay types are
 * remapped by convertPayType. Several lifecycle hooks and the debug and OpenGL setters are empty.
 */
package com.zj.zfb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.appconfig.AppInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import sdk.base.core.text.codec.StringDecoder;
import sdk.base.core.text.codec.TextDecoder;
import sdk.platform.stats.helper.StatsHelper;
import sdk.platform.stats.ConfigParser;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengAnalytics extends ConfigParser {
    private static final String TAG = null;
    /**
     * Set by init and never cleared here; until it is true, the resume, pause and destroy
     * callbacks are ignored.
     */
    private boolean inited = false;


    @Override
    public boolean init(Context context) {

        // A repeated init skips StatsHelper.init but still returns true.
        if (!inited) {
            StatsHelper.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onResume(Activity context) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(context);
    }

    @Override
    public void onCreate(Activity context) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause(Activity context) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(context);
    }

    @Override
    public void onDestroy(Activity context) {
        if (!inited) {
            return;
        }
        // Destruction of the activity is reported to the SDK as a process kill.
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void applicationOnCreate(Application context) {
        // The key is looked up in application meta-data through DeviceUtils, so preInit gets
        // whatever that lookup returns.
        String appKey = DeviceUtils.getMetaDataValue(context, StringDecoder.decode(new byte[]{}, 99));
        UMConfigure.preInit(context, appKey, AppInfo.getChannel());

    }

    @Override
    public void applicationAttachBaseContext(Application context) {

    }

    @Override
    public void onPageStart(String gameName) {
        MobclickAgent.onPageStart(gameName);
    }

    @Override
    public void onPageEnd(String gameName) {
        MobclickAgent.onPageEnd(gameName);
    }

    @Override
    public void profileSignIn(String provider, String ID) {
        MobclickAgent.onProfileSignIn(provider, ID);
    }

    @Override
    public void profileSignIn(String ID) {
        MobclickAgent.onProfileSignIn(ID);
    }


    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }


    @Override
    public void setDebugMode(boolean debugmode) {

    }

    @Override
    public void setOpenGLContext(GL10 gl10) {

    }

    /**
     * Index 0 holds the device id and index 1 the MAC; a null context leaves both null, and an
     * exception leaves any entry not yet set as null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] devInfo = new String[2];
        if (context != null) {
            try {
                devInfo[0] = com.umeng.commonsdk.statistics.common.DeviceConfig.getDeviceIdForGeneral(context);
                devInfo[1] = com.umeng.commonsdk.statistics.common.DeviceConfig.getMac(context);

            } catch (Exception e) {
            }
        }
        return devInfo;
    }

    @Override
    public void event(Context context, String event) {
        // The cast selects the map overload, so this becomes an event with a null parameter map.
        event(context, event, (HashMap<String, String>) null);
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> m, int du) {
        MobclickAgent.onEventValue(context, event, m, du);
    }

    /**
     * The single pair becomes a one-entry map, and the key also serves as the event name.
     */
    @Override
    public void event(Context context, String key, String value) {
        HashMap<String, String> hc = new HashMap();
        hc.put(key, value);
        event(context, key, hc);
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> m) {
        // The base parameters are built from the caller's map, which may be null when the call
        // comes from event(context, event).
        HashMap params = StatsHelper.buildBaseParams(m);
        Logger2.log(TextDecoder.decode(new byte[]{}, 169),
                StringDecoder.decode(new byte[]{}, 113) + event + TextDecoder.decode(new byte[]{}, 233) + params);
        // For this event, one string entry is replaced by an integer entry.
        if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 233)) && params.containsKey(StringDecoder.decode(new byte[]{}, 200))) {
            // If the value cannot be parsed, parseInt throws after the removal has run, so no
            // integer entry is added and the error is only printed.
            try {
                String int_value = (String) params.get(StringDecoder.decode(new byte[]{}, 216));
                params.remove(TextDecoder.decode(new byte[]{}, 101));
                params.put(StringDecoder.decode(new byte[]{}, 33), Integer.parseInt(int_value));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // An empty map is passed as null rather than as an empty map.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, event, null);
        } else {
            MobclickAgent.onEventObject(context, event, params);
        }

    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }


    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }


    @Override
    public void bonus(double bonus, int bonusFrom) {
        UMGameAgent.bonus(bonus, bonusFrom);
    }


    @Override
    public void bonus(String item, int amount, double price, int from) {
        UMGameAgent.bonus(item, amount, price, from);
    }


    @Override
    public void startLevel(String gameName) {
        UMGameAgent.startLevel(gameName);
    }


    @Override
    public void finishLevel(String gameName, String result) {
        UMGameAgent.finishLevel(gameName);
    }


    @Override
    public void failLevel(String gameName, String reason) {
        UMGameAgent.failLevel(gameName);
    }


    @Override
    public void setPlayerLevel(int playerLevel) {
        UMGameAgent.setPlayerLevel(playerLevel);
    }


    @Override
    public void pay(double cash, double coin, int payType) {
        // The pay type goes through convertPayType first; for example 5 becomes 25 and 120 becomes
        // 70.
        UMGameAgent.pay(cash, coin, convertPayType(payType));
    }


    @Override
    public void pay(double cash, String item, int amount, double price, int payType) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(payType));
    }


    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    // Maps the app's pay type to a Umeng pay type in 1..99; anything else becomes 1.
    private static int convertPayType(int appPayType) {
        int umengPayType = 1;
        // Worked cases: 1 to 21, 29 to 49, 100 to 50, 149 to 99; 0, 30 or 150 keep the default of
        // 1.
        if (appPayType >= 1 && appPayType <= 29) {
            umengPayType = appPayType + 20;
        } else if (appPayType >= 100 && appPayType < 150) {
            umengPayType = appPayType + 50 - 100;
        }
        // Both mapped ranges, 21..49 and 50..99, already lie inside 1..99, so this check only
        // enforces that bound.
        if (umengPayType <= 0 || umengPayType >= 100) {
            umengPayType = 1;
        }
        return umengPayType;
    }
}
