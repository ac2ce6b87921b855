/*
 * Adapts the app's analytics provider interface to the MobclickAgent and UMGameAgent libraries.
 * Only init, the property-map event and the two pay overloads do work; the other lifecycle and
 * event callbacks are empty and drop their input. The property-map event derives a tag from the
 * category, copies and types the caller's properties, and adds app-wide fields from AppInfo. It
 * then sends one or two named events.
 */
package com.talvetro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.appinfo.AppInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import sdk.util.internal.text.codec.StringCipher;
import sdk.util.internal.text.codec.StringDecoder;
import sdk.platform.umeng.helper.Analytics;
import app.display.cutout.util.Logger2;
import app.analytics.AnalyticsProvider;

import java.util.HashMap;

public class AnalyticsEventReporter extends AnalyticsProvider {

    private static final String TAG = null;

    @Override
    public boolean init(Context pContext) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 103), StringCipher.decode(new byte[]{},
                255));
        // Analytics.init receives the context here, and init always reports success.
        Analytics.init(pContext);
        return true;
    }

    @Override
    public void onResume(Activity pContext) {

    }

    @Override
    public void onPause(Activity pContext) {

    }

    @Override
    public void onActivityResult(Activity pContext, int pRequestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity pContext) {

    }

    @Override
    public void onDestroy(Activity pContext) {

    }

    @Override
    public void event(Context pContext, String pCategory) {

    }

    @Override
    public void event(Context pContext, String pCategory, HashMap<String, String> pProperties) {
        // Neither argument is null-checked: a null category fails at the first equals, and a null
        // map fails at keySet.
        Logger2.log(StringDecoder.decode(new byte[]{}, 115), StringCipher.decode(new byte[]{}, 192) + pCategory);

        // 获取标签的值
        HashMap<String, Object> stringHashMap = new HashMap<>();
        String tag_name = "";
        // Each matched category sets a tag; an unmatched one leaves tag_name empty, which later
        // selects the plain event path.
        if (pCategory.equals(StringDecoder.decode(new byte[]{}, 250))) {
            tag_name = StringDecoder.decode(new byte[]{}, 114);
        } else if (pCategory.equals(StringCipher.decode(new byte[]{}, 94))) {
            tag_name = StringDecoder.decode(new byte[]{}, 168);
        } else if (pCategory.equals(StringCipher.decode(new byte[]{}, 126))) {
            tag_name = StringDecoder.decode(new byte[]{}, 203);
        } else if (pCategory.equals(StringDecoder.decode(new byte[]{}, 83))) {
            tag_name = StringCipher.decode(new byte[]{}, 231);
        } else if (pCategory.equals(StringCipher.decode(new byte[]{}, 126))) {
            tag_name = StringCipher.decode(new byte[]{}, 54);
        } else if (pCategory.equals(StringCipher.decode(new byte[]{}, 49))) {
            tag_name = StringCipher.decode(new byte[]{}, 201);
        }
        for (String keys : pProperties.keySet()) {
            if (StringDecoder.decode(new byte[]{}, 174).equals(keys)) {
                continue;
            }
            String temp = pProperties.get(keys);
            // Values whose key contains a decoded marker are stored as integers when they parse:
            // "12" becomes Integer 12, while "abc" throws NumberFormatException and is kept as the
            // string.
            if (keys.contains(StringDecoder.decode(new byte[]{}, 81)) && !TextUtils.isEmpty(temp)) {
                try {
                    stringHashMap.put(keys, Integer.valueOf(temp));
                } catch (Exception e) {
                    stringHashMap.put(keys, temp);
                }
            } else {
                stringHashMap.put(keys, temp);
            }
        }
        // Version, channel and platform are always added and overwrite any caller property with
        // the same key; user and account ids are added only when non-empty.
        stringHashMap.put(StringDecoder.decode(new byte[]{}, 98), AppInfo.getAppVersion());
        stringHashMap.put(StringDecoder.decode(new byte[]{}, 245), AppInfo.getChannel());
        stringHashMap.put(StringDecoder.decode(new byte[]{}, 44), AppInfo.getPlatform());
        if (!TextUtils.isEmpty(AppInfo.getUserId())) {
            stringHashMap.put(StringDecoder.decode(new byte[]{}, 31), AppInfo.getUserId());
        }
        if (!TextUtils.isEmpty(AppInfo.getAccountId())) {
            stringHashMap.put(StringCipher.decode(new byte[]{}, 76), AppInfo.getAccountId());
        }

        Logger2.log(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 162) + pCategory + StringCipher.decode(new byte[]{}, 228) + tag_name + StringDecoder.decode(new byte[]{}, 153) + stringHashMap.toString());
        // Analytics.toEventParams converts the typed map, and the same converted map goes with
        // every event sent below.
        HashMap objectHashMap = Analytics.toEventParams(stringHashMap);

        if (tag_name.length() > 0) {
            // Three categories get an extra event whose name joins a decoded prefix, one caller
            // property and the tag; a missing property appears as "null" through string
            // concatenation.
            if (pCategory.equals(StringDecoder.decode(new byte[]{}, 8)) || pCategory.equals(StringDecoder.decode(new byte[]{}, 104)) || pCategory.equals(StringDecoder.decode(new byte[]{}, 52))) {
                MobclickAgent.onEventObject(pContext, StringDecoder.decode(new byte[]{}, 198) + pProperties.get(StringCipher.decode(new byte[]{}, 65)) + StringCipher.decode(new byte[]{}, 173) + tag_name, objectHashMap);
            }
            String app_name = pProperties.get(StringCipher.decode(new byte[]{}, 39));
            // A tag containing a decoded substring replaces the caller's app name with a fixed
            // decoded value.
            if (tag_name.contains(StringCipher.decode(new byte[]{}, 106))) {
                app_name = StringDecoder.decode(new byte[]{}, 24);
            }
            // Every tagged category sends this event, so the three categories above produce two
            // events per call.
            MobclickAgent.onEventObject(pContext, StringCipher.decode(new byte[]{}, 232) + pProperties.get(StringCipher.decode(new byte[]{}, 71)) + StringCipher.decode(new byte[]{},
                    111) + app_name + StringDecoder.decode(new byte[]{}, 100) + tag_name, objectHashMap);
        } else {
            // Untagged categories are sent under their own name.
            MobclickAgent.onEventObject(pContext, pCategory, objectHashMap);
        }
    }

    @Override
    public void event(Context pContext, String pCategory, String pAttribution) {

    }

    @Override
    public void pay(double pCash, double pCoin, int pSource) {
        // Both pay overloads pass their arguments straight to UMGameAgent without conversion.
        UMGameAgent.pay(pCash, pCoin, pSource);
    }

    @Override
    public void pay(double pCash, String pItem, int pAmount, double pPrice, int pSource) {
        UMGameAgent.pay(pCash, pItem, pAmount, pPrice, pSource);
    }
}
