// Stands in for the native ad-unit library's Java -> C entry points (a .so that is not in this repo): it keeps what it is given.
package com.nativelib;

import android.text.TextUtils;

import java.util.ArrayList;

public class NativeBridge {

    public static final ArrayList<String> debugReports = new ArrayList<>();

    // the key of an ad unit
    public static String ziUoHDstnOMc(String unitId) {
        return unitId;
    }

    // the display id of an ad unit
    public static String KJJkTvzoLHDq(String unitId) {
        return com.ikyjfc.lqcumo.KJJkTvzoLHDq(unitId);
    }

    // whether the given version can be dispatched
    public static boolean MmdhLjRIvF(String version) {
        return !TextUtils.isEmpty(version);
    }

    public static void nZvLSnQnhYajWEXy(String unitId) {
        debugReports.add(unitId);
    }
}
