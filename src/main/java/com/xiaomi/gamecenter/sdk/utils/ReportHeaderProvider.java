/*
 * As a DataSDK.HeaderProvider, it stamps the header it is passed with the current epoch
 * milliseconds and the network name AsyncInitUtils.init stored.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.SdkDeviceInfo;

// The header fields that change while the game runs.
public class ReportHeaderProvider implements DataSDK.HeaderProvider {
    @Override
    public void updateHeader(HBean header) {
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(SdkDeviceInfo.network);
    }
}
