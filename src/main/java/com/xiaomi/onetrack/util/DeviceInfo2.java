/*
 * Gathers device, OS and locale values from Build, Locale, TimeZone and DeviceUtil, and answers
 * region questions. A device counts as international only when a region is set and it differs,
 * ignoring case, from China's country code. The three job gates all delegate to
 * SkipChecker.shouldSkip, so they give the same answer for any job.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;

import java.util.Locale;
import java.util.TimeZone;

// Device and ROM facts of the event header and the config requests, and the network gates.
public class DeviceInfo2 {
    public static boolean hasRegionOverride() {
        return !TextUtils.isEmpty(getRegion());
    }

    public static boolean isInternationalRegion() {
        return !Locale.CHINA.getCountry().equalsIgnoreCase(getRegion());
    }

    public static boolean isInternational() {
        // The override check matters because an empty region also differs from "CN" and would
        // otherwise count as international.
        return hasRegionOverride() && isInternationalRegion();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }

    public static String getMiuiVersion() {
        return DeviceUtil.getVersionProperty();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getRegion() {
        return DeviceUtil.getRegion();
    }

    public static String getDeviceId() {
        return DeviceUtil.getHashedImei(AppContext.getContext());
    }

    public static boolean isRestricted(String job) {
        return SkipChecker.shouldSkip(job);
    }

    public static boolean isBlocked(String job) {
        return SkipChecker.shouldSkip(job);
    }

    public static boolean isDisabled(String job) {
        return SkipChecker.shouldSkip(job);
    }
}
