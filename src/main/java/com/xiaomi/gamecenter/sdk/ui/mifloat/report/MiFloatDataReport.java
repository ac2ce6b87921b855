/*
 * Records page views for the float ball and its menu, sent through DataCollectFactory.trackPV with
 * the page name "float" or "floatMenu".
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;

public class MiFloatDataReport {
    public static void reportShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("float").build());
    }

    public static void reportMenuShow() {
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName("floatMenu").build());
    }
}
