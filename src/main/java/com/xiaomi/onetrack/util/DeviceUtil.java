/*
 * Collects device, SIM and hardware identifiers for an Android app and returns most of them
 * hashed. Raw values come from TelephonyManager, SubscriptionManager, Build, StatFs, settings,
 * files and reflective handles that the static initializer resolves once. Each getter caches its
 * first nonempty result in a static field and returns "" without caching when nothing valid is
 * found, so a failed lookup runs again on the next call. IMEI getters feed through getDeviceIds
 * and MEID getters through getMeidList, and both fill the raw caches as a side effect. RomUtil
 * covers ROM name and signature checks, and GAIDClient reads the advertising ID over raw Binder
 * calls while blocking its caller.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.TextDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {
    /**
     * Digest caches for the three HashUtils variants, applied to the first and second IMEI, the
     * MEID and the serial. Each one is filled by the first call that finds a nonempty source value
     * and is never cleared afterwards.
     */
    private static String imeiEncodedDigest;
    private static String secondImeiEncodedDigest;
    private static String imeiSecondaryDigest;
    private static String secondImeiSecondaryDigest;
    private static String meidEncodedDigest;
    private static String meidSecondaryDigest;
    private static String serialEncodedDigest;
    /**
     * Null until isPlatformSigned first runs. After that it holds the answer for the life of the
     * process, and that includes false.
     */
    private static Boolean platformSigned;
    /**
     * Set only when the device is found to be a tablet or TV build, so the default type is worked
     * out again on every call.
     */
    private static String deviceType;
    public static final int DEFAULT_IMEI_LENGTH = 15;
    public static final int MIN_SUBSCRIBER_ID_LENGTH = 6;
    private static final long NINETY_DAYS_MS = 7776000000L;
    private static final String RESERVED_NAME = null;
    private static final String RESERVED_KEY = null;
    private static final String RESERVED_VALUE = null;
    private static final int IMEI_LENGTH = 15;
    private static final int MEID_LENGTH = 14;
    /**
     * Raw identifier caches. Only getDeviceIds writes imei and secondImei, and only getMeidList
     * writes meid. Both getSerialNumber and getSerialCache write serial.
     */
    private static String imei;
    private static String secondImei;
    private static String meid;
    private static String romName;
    private static String serial;
    private static String contentTypeId;
    /**
     * Cleared by clearGaidCache. An empty result, or a result withheld because ad tracking is
     * limited, is never stored here.
     */
    private static String gaid;
    private static String imeiDigest;
    private static String secondImeiDigest;
    private static String meidDigest;
    private static String serialDigest;
    /**
     * Reflective handles resolved once in the static initializer. Any that fail to resolve stay
     * null, and every method that uses one checks for null before invoking it.
     */
    private static Method getPropertyMethod;
    private static Object telephonyInstance;
    private static Method imeiListMethod;
    private static Method meidListMethod;
    private static Method subscriberIdMethod;
    private static Method imeiForSlotMethod;
    private static final String TAG;

    static {
        // The three lookups sit in separate try blocks, so a missing class or method in one block
        // does not stop the other blocks from resolving.
        try {
            // Resolves a static method that takes one String, which readProperty later invokes
            // with a key.
            getPropertyMethod = Class.forName(StringDecoder.decode(new byte[]{}, 150))
                    .getMethod(StringDecoder.decode(new byte[]{}, 67), String.class);
        } catch (Throwable e1) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 151),
                    StringDecoder.decode(new byte[]{}, 76) + e1.getMessage());
        }
        try {
            // Fields in this block are set in order, so a failure part-way keeps the earlier
            // handles and leaves the later ones null. For example, a missing MEID-list method
            // leaves imeiListMethod set but subscriberIdMethod null.
            Class<?> telephonyClass = Class.forName(StringDecoder.decode(new byte[]{}, 228));
            // The instance comes from a static no-argument method on the same class and serves as
            // the receiver for the IMEI list, MEID list and subscriber-ID methods.
            telephonyInstance = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 233)).invoke(null);
            imeiListMethod = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 181));
            meidListMethod = telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 164));
            subscriberIdMethod = telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 100), int.class);
        } catch (Throwable e1) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 1),
                    TextDecoder.decode(new byte[]{}, 214) + e1.getMessage());
        }
        try {
            // Looked up only on API 21 and later. When it stays null, getImeiListFromTelephony
            // returns null.
            if (Build.VERSION.SDK_INT >= 21) {
                imeiForSlotMethod = Class.forName(StringDecoder.decode(new byte[]{}, 10))
                        .getMethod(TextDecoder.decode(new byte[]{}, 145), int.class);
            }
        } catch (Throwable e1) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 138),
                    TextDecoder.decode(new byte[]{}, 252) + e1.getMessage());
        }
        // TAG is assigned last, after all three lookups, whether or not they succeeded.
        TAG = TextDecoder.decode(new byte[]{}, 70);
    }

    /**
     * Relies on getMeidList to set meid as a side effect and ignores the list it returns. When no
     * valid MEID is found, "" is returned and nothing is cached.
     */
    private static String getMeid(Context context) {
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        getMeidList(context);
        if (!TextUtils.isEmpty(meid)) {
            return meid;
        }
        return "";
    }

    /**
     * Reads IMEIs by slot through the cached per-slot method on the TelephonyManager service. Slot
     * 0 is always read, and slot 1 only when isMultiSim agrees. Invalid values are dropped, so the
     * list holds zero, one or two entries, and any reflection failure gives null, which
     * getDeviceIds treats as no result.
     */
    private static List<String> getImeiListFromTelephony(Context context) {
        if (imeiForSlotMethod != null) {
            try {
                List<String> list = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 203));
                String first = (String) imeiForSlotMethod.invoke(telephonyManager, 0);
                if (isValidImei(first)) {
                    list.add(first);
                }
                if (isMultiSim()) {
                    String second = (String) imeiForSlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei(second)) {
                        list.add(second);
                    }
                }
                return list;
            } catch (Exception e) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 39),
                        TextDecoder.decode(new byte[]{}, 116) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> list = new ArrayList<>();
            Class<?> telephonyClass = Class.forName(StringDecoder.decode(new byte[]{}, 23));
            // The single-SIM path returns early with at most one entry.
            if (!isMultiSim()) {
                String deviceId = ((TelephonyManager) telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 9)).invoke(null)).getDeviceId();
                if (isValidImei(deviceId)) {
                    list.add(deviceId);
                }
                return list;
            }
            String deviceId = ((TelephonyManager) telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 249), int.class).invoke(null, 0)).getDeviceId();
            String secondDeviceId = ((TelephonyManager) telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 195), int.class).invoke(null, 1)).getDeviceId();
            if (isValidImei(deviceId)) {
                list.add(deviceId);
            }
            if (isValidImei(secondDeviceId)) {
                list.add(secondDeviceId);
            }
            return list;
        } catch (Throwable e) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 99),
                    TextDecoder.decode(new byte[]{}, 226) + e.getMessage());
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    private static List<String> getMeidList(Context context) {
        if (PermissionUtil.hasImeiPermission(context)) {
            Method method = meidListMethod;
            if (method != null) {
                try {
                    List list = (List) method.invoke(telephonyInstance);
                    if (list != null && list.size() > 0 && !hasInvalidMeid(list)) {
                        Collections.sort(list);
                        meid = (String) list.get(0);
                        return list;
                    }
                } catch (Exception e) {
                    Logger2.debug(TextDecoder.decode(new byte[]{}, 189),
                            TextDecoder.decode(new byte[]{}, 69) + e.getMessage());
                }
            }
            // Second stage, reached when the first handle is missing, throws or yields an invalid
            // list. It reads a single MEID from the TelephonyManager service through a getter
            // whose name depends on whether the API level is at least 26.
            try {
                Class<?> telephonyClass = Class.forName(TextDecoder.decode(new byte[]{}, 118));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 190));
                String value;
                // Class.forName and getMethod throw rather than return null, so a missing class or
                // getter lands in the catch below. These null branches leave value null, which
                // isValidMeid rejects.
                if (telephonyClass != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method getter = telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 94));
                        if (getter != null) {
                            value = (String) getter.invoke(telephonyManager);
                        } else {
                            value = null;
                        }
                    } else {
                        Method getter = telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 250));
                        if (getter != null) {
                            value = (String) getter.invoke(telephonyManager);
                        } else {
                            value = null;
                        }
                    }
                } else {
                    value = null;
                }
                // Only a value that passes isValidMeid is cached and returned, as a one-element
                // list. Anything else falls through to the null at the end.
                if (isValidMeid(value)) {
                    List<String> list = new ArrayList<>();
                    list.add(value);
                    meid = value;
                    return list;
                }
            } catch (Throwable e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 245),
                        StringDecoder.decode(new byte[]{}, 88) + e.getMessage());
            }
        }
        return null;
    }

    // Large or extra-large screen layout.
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & 0xf) >= 3;
    }

    // Platform-signed device or television UI mode.
    private static boolean isTvDevice(Context context) {
        // The signature answer is cached inside RomUtil, so only the UI-mode test is evaluated
        // again on each call. The 0xf mask keeps the UI-mode type field and drops the night-mode
        // bits.
        if (RomUtil.matchesSignature(context)) {
            return true;
        }
        return (context.getResources().getConfiguration().uiMode & 0xf) == 4;
    }

    /**
     * Performs no hashing. It forwards the key to readProperty and returns the raw value, which is
     * null when the lookup failed.
     */
    public static String getHashedProperty(String key) {
        return readProperty(key);
    }

    /**
     * Returns the cached digest if there is one. Otherwise it hashes getImei's value with
     * hexDigestOfString and stores the result. It returns "" without caching when no IMEI is
     * available, for instance when the phone permission is missing.
     */
    public static String getImeiHash(Context context) {
        if (!TextUtils.isEmpty(imeiDigest)) {
            return imeiDigest;
        }
        String value = getImei(context);
        if (!TextUtils.isEmpty(value)) {
            return imeiDigest = HashUtils.hexDigestOfString(value);
        }
        return "";
    }

    /**
     * Uses the same source value as getImeiHash but hashes it with hexDigestOfEncoded. The result
     * is cached in its own field, so the three IMEI digests fill independently of each other.
     */
    public static String getHashedImei(Context context) {
        if (!TextUtils.isEmpty(imeiEncodedDigest)) {
            return imeiEncodedDigest;
        }
        String value = getImei(context);
        if (!TextUtils.isEmpty(value)) {
            return imeiEncodedDigest = HashUtils.hexDigestOfEncoded(value);
        }
        return "";
    }

    public static String getHashedImeiSha(Context context) {
        if (!TextUtils.isEmpty(imeiSecondaryDigest)) {
            return imeiSecondaryDigest;
        }
        String value = getImei(context);
        if (!TextUtils.isEmpty(value)) {
            return imeiSecondaryDigest = HashUtils.hexDigestSecondary(value);
        }
        return "";
    }

    /**
     * Reads the second entry of the list that getDeviceIds sorts. Because of the sort, this is the
     * larger of the two IMEIs in string order, not necessarily slot 1. It stays empty when only
     * one valid IMEI came back.
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        getDeviceIds(context);
        if (!TextUtils.isEmpty(secondImei)) {
            return secondImei;
        }
        return "";
    }

    /**
     * The A, B and C variants pair with hexDigestOfString, hexDigestOfEncoded and
     * hexDigestSecondary in the same way as the first-IMEI digests, each with its own cache field.
     */
    public static String getSecondImeiHashA(Context context) {
        if (!TextUtils.isEmpty(secondImeiDigest)) {
            return secondImeiDigest;
        }
        String value = getSecondImei(context);
        if (!TextUtils.isEmpty(value)) {
            return secondImeiDigest = HashUtils.hexDigestOfString(value);
        }
        return "";
    }

    public static String getSecondImeiHashB(Context context) {
        if (!TextUtils.isEmpty(secondImeiEncodedDigest)) {
            return secondImeiEncodedDigest;
        }
        String value = getSecondImei(context);
        if (!TextUtils.isEmpty(value)) {
            return secondImeiEncodedDigest = HashUtils.hexDigestOfEncoded(value);
        }
        return "";
    }

    public static String getSecondImeiHashC(Context context) {
        if (!TextUtils.isEmpty(secondImeiSecondaryDigest)) {
            return secondImeiSecondaryDigest;
        }
        String value = getSecondImei(context);
        if (!TextUtils.isEmpty(value)) {
            return secondImeiSecondaryDigest = HashUtils.hexDigestSecondary(value);
        }
        return "";
    }

    /**
     * MEID digests A and B follow the same pattern as the IMEI digests. getMeid calls getMeidList,
     * which needs the IMEI permission, so without it both return "" on every call.
     */
    public static String getMeidHashA(Context context) {
        if (!TextUtils.isEmpty(meidDigest)) {
            return meidDigest;
        }
        String value = getMeid(context);
        if (!TextUtils.isEmpty(value)) {
            return meidDigest = HashUtils.hexDigestOfString(value);
        }
        return "";
    }

    public static String getMeidHashB(Context context) {
        if (!TextUtils.isEmpty(meidEncodedDigest)) {
            return meidEncodedDigest;
        }
        String value = getMeid(context);
        if (!TextUtils.isEmpty(value)) {
            return meidEncodedDigest = HashUtils.hexDigestOfEncoded(value);
        }
        return "";
    }

    /**
     * Caches the name from RomUtil.getRomName. An empty result leaves romName unset, so the
     * settings and file lookups run again next time.
     */
    public static String getRomCache(Context context) {
        if (!TextUtils.isEmpty(romName)) {
            return romName;
        }
        String value = RomUtil.getRomName(context);
        if (!TextUtils.isEmpty(value)) {
            romName = value;
            return value;
        }
        return "";
    }

    /**
     * getSerialNumber already writes serial when it succeeds, so the assignment here stores the
     * same value a second time.
     */
    public static String getSerialCache(Context context) {
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        String value = getSerialNumber(context);
        if (!TextUtils.isEmpty(value)) {
            serial = value;
            return value;
        }
        return "";
    }

    /**
     * Both serial digests go through getSerialCache, so once the serial has been found, the lookup
     * behind it does not run again.
     */
    public static String getSerialHash(Context context) {
        if (!TextUtils.isEmpty(serialDigest)) {
            return serialDigest;
        }
        String value = getSerialCache(context);
        if (!TextUtils.isEmpty(value)) {
            return serialDigest = HashUtils.hexDigestOfString(value);
        }
        return "";
    }

    public static String getSerialHashB(Context context) {
        if (!TextUtils.isEmpty(serialEncodedDigest)) {
            return serialEncodedDigest;
        }
        String value = getSerialCache(context);
        if (!TextUtils.isEmpty(value)) {
            return serialEncodedDigest = HashUtils.hexDigestOfEncoded(value);
        }
        return "";
    }

    /**
     * Tries two lookups in order. First is the MIME type the content resolver reports for a fixed
     * URI, then a reflective static method that takes the ContentResolver. The first nonempty
     * string from either is cached, and any throwable from either stage is logged and gives "".
     */
    public static String getContentTypeId(Context context) {
        if (!TextUtils.isEmpty(contentTypeId)) {
            return contentTypeId;
        }
        try {
            String type = context.getContentResolver()
                    .getType(Uri.parse(StringDecoder.decode(new byte[]{}, 129)));
            if (!TextUtils.isEmpty(type)) {
                contentTypeId = type;
                return type;
            }
            Object result = Class.forName(StringDecoder.decode(new byte[]{}, 109))
                    .getDeclaredMethod(StringDecoder.decode(new byte[]{}, 74), ContentResolver.class)
                    .invoke(null, context.getContentResolver());
            // The instanceof test also rejects a null result, as well as any result that is not a
            // String.
            if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                return contentTypeId = (String) result;
            }
        } catch (Throwable e) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 52) + e.getMessage());
        }
        return "";
    }

    /**
     * Checks the limit-ad-tracking flag before fetching the ID. When the flag is set, "" is
     * returned and nothing is cached, so every later call binds to the service again. Each of the
     * two GAIDClient calls binds, waits up to 30 seconds and unbinds on its own, so this must run
     * off the main thread.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(gaid)) {
            return gaid;
        }
        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }
        String value = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(value)) {
            gaid = value;
            return value;
        }
        return "";
    }

    /**
     * Hashes each IMEI from getDeviceIds with hexDigestOfString and keeps the sorted order. It
     * returns an empty list, never null, when there are no IDs or no permission. Calling
     * getDeviceIds also refreshes the imei and secondImei caches.
     */
    public static List<String> getHashedDeviceIds(Context context) {
        List<String> deviceIds = getDeviceIds(context);
        List<String> hashed = new ArrayList<>();
        if (deviceIds != null && !deviceIds.isEmpty()) {
            for (int i = 0; i < deviceIds.size(); i++) {
                if (!TextUtils.isEmpty(deviceIds.get(i))) {
                    hashed.add(i, HashUtils.hexDigestOfString(deviceIds.get(i)));
                }
            }
        }
        return hashed;
    }

    @SuppressLint("MissingPermission")
    public static List<String> getDeviceIds(Context context) {
        List list;
        if (PermissionUtil.hasImeiPermission(context)) {
            list = getImeiListFromSystem();
            // A null or empty first result triggers the fallback. getImeiListFromSystem already
            // returns null for any list that contains an invalid entry.
            if (list == null || list.isEmpty()) {
                if (Build.VERSION.SDK_INT >= 21) {
                    list = getImeiListFromTelephony(context);
                } else {
                    list = getImeiListLegacy(context);
                }
            }
        } else {
            list = null;
        }
        if (list != null && !list.isEmpty()) {
            // The sort is done in place on the list that is returned, so callers also receive it
            // in string order. If slot 0 gave a value X and slot 1 a value Y with Y before X, then
            // imei becomes Y and secondImei becomes X.
            Collections.sort(list);
            imei = (String) list.get(0);
            // A list with a single entry does not touch secondImei, so any value cached earlier
            // stays in place.
            if (list.size() >= 2) {
                secondImei = (String) list.get(1);
            }
        }
        return list;
    }

    /**
     * Reads the MEID list from getMeidList. It sorts the list with StringComparator, replaces each
     * entry in place with HashUtils.hashStringOrEmpty of it and returns List.toString, for example
     * "[h1, h2]" for two MEIDs. It returns "" when there is no permission, no valid MEID or any
     * failure.
     */
    public static String getDeviceIdsText(Context context) {
        try {
            List list = getMeidList(context);
            if (list != null) {
                Collections.sort(list, new StringComparator());
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, HashUtils.hashStringOrEmpty((String) list.get(i)));
                }
                return list.toString();
            }
        } catch (Throwable e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 157),
                    StringDecoder.decode(new byte[]{}, 199), e);
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIds(Context context) {
        if (PermissionUtil.hasSubscriberPermission(context)) {
            List<String> list = new ArrayList<>();
            try {
                if (isMultiSim()) {
                    Class<?> telephonyClass = Class.forName(StringDecoder.decode(new byte[]{}, 64));
                    int sdk = Build.VERSION.SDK_INT;
                    String first;
                    String second;
                    // API 22 and later work through SubscriptionManager subscription IDs, with one
                    // helper below API 29 and another from 29 on. Below API 22, slot-indexed
                    // static factories on the reflectively loaded class supply the
                    // TelephonyManager instances.
                    if (sdk >= 22) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 20));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 207));
                        Class<?> subscriptionClass = Class.forName(TextDecoder.decode(new byte[]{}, 187));
                        if (sdk < 29) {
                            // The helper is called once for each slot and indexed at 0, then at 1.
                            // The helpers catch their own exceptions and leave null entries in
                            // place of values they could not read.
                            first = getSubscriberIdsBeforeQ(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                            second = getSubscriberIdsBeforeQ(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                        } else {
                            first = getSubscriberIdsQ(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[0];
                            second = getSubscriberIdsQ(telephonyClass, subscriptionClass, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        first = ((TelephonyManager) telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 113), int.class).invoke(null, 0)).getSubscriberId();
                        second = ((TelephonyManager) telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 14), int.class).invoke(null, 1)).getSubscriberId();
                    }
                    // isValidSubscriberId rejects null, so a slot the helper could not read
                    // becomes "".
                    list.add(!isValidSubscriberId(first) ? "" : first);
                    list.add(!isValidSubscriberId(second) ? "" : second);
                    return list;
                }
                // The single-SIM path reads the subscriber ID straight from the TelephonyManager
                // system service. An invalid value leaves the list empty.
                String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 17))).getSubscriberId();
                if (isValidSubscriberId(subscriberId)) {
                    list.add(subscriberId);
                }
                return list;
            } catch (SecurityException e) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 212),
                        TextDecoder.decode(new byte[]{}, 77));
                return null;
            } catch (Throwable e) {
                Logger2.error(TextDecoder.decode(new byte[]{}, 114),
                        StringDecoder.decode(new byte[]{}, 13) + e.getMessage());
                return null;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        String value;
        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionUtil.hasSubscriberPermission(context)) {
                try {
                    Method method = Class.forName(StringDecoder.decode(new byte[]{}, 78))
                            .getMethod(TextDecoder.decode(new byte[]{}, 1));
                    if (method != null) {
                        value = (String) method.invoke(null);
                    } else {
                        value = null;
                    }
                } catch (Throwable e) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 140),
                            StringDecoder.decode(new byte[]{}, 174) + e.getMessage());
                    value = null;
                }
            } else {
                value = null;
            }
        } else {
            value = Build.SERIAL;
        }
        // Besides empty values, one fixed string is rejected. An accepted value is also written to
        // the serial cache.
        if (!TextUtils.isEmpty(value) && !TextDecoder.decode(new byte[]{}, 142).equals(value)) {
            serial = value;
            return value;
        }
        return "";
    }

    /**
     * Hashes each subscriber ID in place with hashStringOrEmpty and returns List.toString. On
     * multi-SIM devices an unreadable slot still adds an element. The result is "" when
     * getSubscriberIds returned null or anything threw.
     */
    public static String getSubscriberIdsText(Context context) {
        try {
            List<String> list = getSubscriberIds(context);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, HashUtils.hashStringOrEmpty(list.get(i)));
                }
                return list.toString();
            }
        } catch (Throwable e) {
            Logger2.error(Logger2.tag(TextDecoder.decode(new byte[]{}, 173)),
                    StringDecoder.decode(new byte[]{}, 93), e);
        }
        return "";
    }

    /**
     * The tablet check runs first, so a build flagged as a tablet is never reported as a TV. Only
     * the tablet and TV answers are cached.
     */
    public static String getDeviceType(Context context) {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        if (isTabletBuild()) {
            return deviceType = StringDecoder.decode(new byte[]{}, 3);
        }
        if (isTvDevice(context)) {
            return deviceType = TextDecoder.decode(new byte[]{}, 144);
        }
        return TextDecoder.decode(new byte[]{}, 243);
    }

    /**
     * Calls RomUtil.matchesSignature once and caches the Boolean. Later calls ignore the context
     * they are given.
     */
    public static boolean isPlatformSigned(Context context) {
        if (platformSigned == null) {
            platformSigned = RomUtil.matchesSignature(context);
        }
        return platformSigned;
    }

    /**
     * Delegates to the OaidHelper singleton. This method does no caching of its own.
     */
    public static String getOaid(Context context) {
        return OaidHelper.getInstance().getOaid(context);
    }

    /**
     * On API 17 and later, getRealSize gives the full display including the system bars, while
     * getSize leaves out decoration areas. The format receives height before width, so a portrait
     * 1080 by 2400 screen passes 2400, then 1080.
     */
    public static String getScreenResolution(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 161))).getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        return String.format(StringDecoder.decode(new byte[]{}, 249),
                Integer.valueOf(point.y), Integer.valueOf(point.x));
    }

    /**
     * Calls getDeviceIds only while imei is empty, so without the permission every call queries
     * again and returns "".
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        getDeviceIds(context);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        return "";
    }

    /**
     * Invokes the resolved method statically with the key. String.valueOf turns a null return into
     * the text "null", while a missing method or a failed invocation returns Java null.
     */
    private static String readProperty(String key) {
        try {
            Method method = getPropertyMethod;
            if (method != null) {
                return String.valueOf(method.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 1),
                    TextDecoder.decode(new byte[]{}, 210) + e.getMessage());
        }
        return null;
    }

    /**
     * Accepts only non-null strings of exactly 15 characters that do not fully match the pattern.
     * String.matches tests the whole string, not a substring.
     */
    private static boolean isValidImei(String value) {
        return value != null && value.length() == 15
                && !value.matches(StringDecoder.decode(new byte[]{}, 102));
    }

    /**
     * Applies the same shape of check to MEIDs, with a fixed length of 14.
     */
    private static boolean isValidMeid(String value) {
        return value != null && value.length() == 14 && !value.matches(TextDecoder.decode(new byte[]{}, 103));
    }

    /**
     * Subscriber IDs may have 6 to 15 characters inclusive, so a 5-character value fails and a
     * 15-character one passes, provided it also does not fully match the pattern.
     */
    private static boolean isValidSubscriberId(String value) {
        return value != null && value.length() >= 6 && value.length() <= 15
                && !value.matches(StringDecoder.decode(new byte[]{}, 27));
    }

    /**
     * Falls back to Build.MODEL only when readProperty gives null or "". A "null" text result
     * counts as present and is returned as it is.
     */
    public static String getDisplayModel() {
        try {
            String value = readProperty(StringDecoder.decode(new byte[]{}, 174));
            return TextUtils.isEmpty(value) ? getModel() : value;
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 21),
                    StringDecoder.decode(new byte[]{}, 108), e);
            return "";
        }
    }

    /**
     * Reads a property through SystemPropertyReader with "" as the default and uses Build.DEVICE
     * when the result is empty.
     */
    public static String getDeviceName() {
        try {
            String value = SystemPropertyReader.get(StringDecoder.decode(new byte[]{}, 2), "");
            return TextUtils.isEmpty(value) ? Build.DEVICE : value;
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 120),
                    StringDecoder.decode(new byte[]{}, 137), e);
            return "";
        }
    }

    /**
     * Passes "" as the default to SystemPropertyReader and has no exception handling of its own,
     * unlike getRegion.
     */
    public static String getRomVersion() {
        return SystemPropertyReader.get(TextDecoder.decode(new byte[]{}, 233), "");
    }

    public static String getRegion() {
        try {
            return SystemPropertyReader.get(TextDecoder.decode(new byte[]{}, 133), "");
        } catch (Exception e) {
            Logger2.error(Logger2.tag(StringDecoder.decode(new byte[]{}, 15)),
                    StringDecoder.decode(new byte[]{}, 218), e);
            return "";
        }
    }

    /**
     * Reports external-storage capacity in binary gigabytes, truncated. For example, 15,625,000
     * blocks of 4096 bytes make 64,000,000,000 bytes, and dividing by 1,073,741,824 gives 59.
     * Below API 18 the int getters are widened to long before the multiplication.
     */
    public static long getTotalStorageGb() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long blockCountLong;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSizeLong = fs.getBlockSizeLong();
            blockCountLong = fs.getBlockCountLong();
        } else {
            blockSizeLong = fs.getBlockSize();
            blockCountLong = fs.getBlockCount();
        }
        return blockSizeLong * blockCountLong / 1073741824L;
    }

    /**
     * Uses the same byte count, rounded by roundToStorageSize to a decimal advertised size and
     * then formatted. The 64,000,000,000-byte example gives 64 here, rather than the 59 from
     * getTotalStorageGb.
     */
    public static String getTotalStorageText() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long blockCountLong;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSizeLong = fs.getBlockSizeLong();
            blockCountLong = fs.getBlockCountLong();
        } else {
            blockSizeLong = fs.getBlockSize();
            blockCountLong = fs.getBlockCount();
        }
        long total = blockSizeLong * blockCountLong;
        return String.format(StringDecoder.decode(new byte[]{}, 159),
                Long.valueOf(roundToStorageSize(total)));
    }

    /**
     * Scales available bytes with reduceToUnits, so the unit of the result depends on the size of
     * the value and is not fixed.
     */
    public static long getAvailableStorage() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSizeLong;
        long availableBlocksLong;
        if (Build.VERSION.SDK_INT >= 18) {
            blockSizeLong = fs.getBlockSizeLong();
            availableBlocksLong = fs.getAvailableBlocksLong();
        } else {
            blockSizeLong = fs.getBlockSize();
            availableBlocksLong = fs.getAvailableBlocks();
        }
        return reduceToUnits(blockSizeLong * availableBlocksLong);
    }

    /**
     * Uses the cached system list method unless shouldSkipImeiList vetoes it. A list is returned
     * only if it is non-empty and every entry is a valid IMEI. Otherwise the result is null, so
     * getDeviceIds falls back.
     */
    private static List<String> getImeiListFromSystem() {
        if (imeiListMethod != null && !shouldSkipImeiList()) {
            try {
                List list = (List) imeiListMethod.invoke(telephonyInstance);
                if (list != null && list.size() > 0 && !hasInvalidImei(list)) {
                    return list;
                }
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 0),
                        TextDecoder.decode(new byte[]{}, 6) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Treats the device as multi-SIM when a property equals a fixed value, or when Build.DEVICE
     * matches one of seven fixed names. Anything else counts as single SIM.
     */
    private static boolean isMultiSim() {
        if (StringDecoder.decode(new byte[]{}, 189)
                .equals(readProperty(StringDecoder.decode(new byte[]{}, 248)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.decode(new byte[]{}, 88).equals(device)
                || StringDecoder.decode(new byte[]{}, 120).equals(device)
                || TextDecoder.decode(new byte[]{}, 154).equals(device)
                || TextDecoder.decode(new byte[]{}, 181).equals(device)
                || StringDecoder.decode(new byte[]{}, 7).equals(device)
                || TextDecoder.decode(new byte[]{}, 33).equals(device)
                || StringDecoder.decode(new byte[]{}, 134).equals(device);
    }

    /**
     * Forces the next getGaid call to query the service again.
     */
    public static void clearGaidCache() {
        gaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the raw property value for a fixed key, which can be null or "null" as readProperty
     * allows.
     */
    public static String getBuildProperty() {
        return readProperty(TextDecoder.decode(new byte[]{}, 223));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * First tries a static boolean field on one reflectively loaded class. Next it tries a static
     * getter on another class, passing a key and a false default. The first lookup that resolves
     * decides, and false is returned when both fail. A null field value fails unboxing and falls
     * through to the second lookup.
     */
    private static boolean isTabletBuild() {
        try {
            Class<?> buildClass = Class.forName(StringDecoder.decode(new byte[]{}, 159));
            if (buildClass != null) {
                return (Boolean) buildClass.getField(TextDecoder.decode(new byte[]{}, 114))
                        .get(null);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 200),
                    TextDecoder.decode(new byte[]{}, 74) + e.getMessage());
        }
        try {
            Class<?> propertiesClass = Class.forName(StringDecoder.decode(new byte[]{}, 50));
            if (propertiesClass != null) {
                return (Boolean) propertiesClass.getMethod(StringDecoder.decode(new byte[]{}, 115), String.class, boolean.class)
                        .invoke(null, TextDecoder.decode(new byte[]{}, 186), Boolean.FALSE);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 48),
                    TextDecoder.decode(new byte[]{}, 167) + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true as soon as any entry fails isValidImei. An empty list gives false, which is why
     * callers also check the size.
     */
    private static boolean hasInvalidImei(List<String> list) {
        for (String value : list) {
            if (!isValidImei(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same rule to MEIDs through isValidMeid.
     */
    private static boolean hasInvalidMeid(List<String> list) {
        for (String value : list) {
            if (!isValidMeid(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Path for APIs below 29. It gets the subscription IDs for slot 0 from SubscriptionManager and
     * reads the subscriber ID of the first one. The IDs come back as a long array on API 21 and an
     * int array on 22 to 28.
     */
    private static String[] getSubscriberIdsBeforeQ(Class<?> telephonyClass, Class<?> subscriptionClass,
            TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] ids = new String[2];
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk == 21) {
                long[] subIds = (long[]) subscriptionClass.getMethod(StringDecoder.decode(new byte[]{}, 159), int.class).invoke(subscriptionManager, 0);
                ids[0] = (String) telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 96), long.class).invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decode(new byte[]{}, 237), int.class).invoke(subscriptionManager, 0);
                ids[0] = (String) telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 34), int.class).invoke(telephonyManager, subIds[0]);
            }
            // If slot 0 gave no valid ID and the cached slot-indexed method and its instance both
            // exist, both slots are read through that method and returned at once. This skips the
            // slot 1 lookup below.
            if (!isValidSubscriberId(ids[0])) {
                Method method = subscriberIdMethod;
                if (method != null) {
                    Object instance = telephonyInstance;
                    if (instance != null) {
                        ids[0] = (String) method.invoke(instance, 0);
                        ids[1] = (String) subscriberIdMethod.invoke(telephonyInstance, 1);
                        return ids;
                    }
                }
            }
            // Slot 1 repeats the slot 0 lookup with index 1. Any exception, including an empty ID
            // array, leaves the unread entries null, and callers turn those into "".
            if (sdk == 21) {
                long[] subIds = (long[]) subscriptionClass.getMethod(TextDecoder.decode(new byte[]{}, 179), int.class).invoke(subscriptionManager, 1);
                ids[1] = (String) telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 163), long.class).invoke(telephonyManager, subIds[0]);
            } else {
                int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decode(new byte[]{}, 108), int.class).invoke(subscriptionManager, 1);
                ids[1] = (String) telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 238), int.class).invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.debug(TextDecoder.decode(new byte[]{}, 142),
                    StringDecoder.decode(new byte[]{}, 203) + e);
        }
        return ids;
    }

    /**
     * Path for API 29 and later. Each slot reads the subscriber ID for the first subscription ID
     * of that slot. Each slot has its own try block, so a failure on slot 0 does not prevent slot
     * 1, and a null array leaves that entry null.
     */
    private static String[] getSubscriberIdsQ(Class<?> telephonyClass, Class<?> subscriptionClass,
            TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] ids = new String[2];
        try {
            int[] subIds = (int[]) subscriptionClass.getMethod(TextDecoder.decode(new byte[]{}, 48), int.class).invoke(subscriptionManager, 0);
            if (subIds != null) {
                ids[0] = (String) telephonyClass.getMethod(TextDecoder.decode(new byte[]{}, 128), int.class).invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 141),
                    TextDecoder.decode(new byte[]{}, 255) + e);
        }
        try {
            int[] subIds = (int[]) subscriptionClass.getMethod(StringDecoder.decode(new byte[]{}, 111), int.class).invoke(subscriptionManager, 1);
            if (subIds != null) {
                ids[1] = (String) telephonyClass.getMethod(StringDecoder.decode(new byte[]{}, 28), int.class).invoke(telephonyManager, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.error(TextDecoder.decode(new byte[]{}, 65),
                    TextDecoder.decode(new byte[]{}, 248) + e);
        }
        return ids;
    }

    // Devices below Lollipop on which the system IMEI list is not trusted.
    private static boolean shouldSkipImeiList() {
        // On API 21 and later the system list is always used.
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }
        String device = Build.DEVICE;
        String property = readProperty(TextDecoder.decode(new byte[]{}, 63));
        // Below API 21 the list is skipped in several cases: two device names, a third device when
        // another property has a given value, four values of one property, or one model.
        return TextDecoder.decode(new byte[]{}, 66).equals(device)
                || TextDecoder.decode(new byte[]{}, 237).equals(device)
                || (StringDecoder.decode(new byte[]{}, 115).equals(device)
                && StringDecoder.decode(new byte[]{}, 89)
                .equals(readProperty(StringDecoder.decode(new byte[]{}, 212))))
                || TextDecoder.decode(new byte[]{}, 237).equals(property)
                || TextDecoder.decode(new byte[]{}, 137).equals(property)
                || TextDecoder.decode(new byte[]{}, 108).equals(property)
                || StringDecoder.decode(new byte[]{}, 211).equals(property)
                || TextDecoder.decode(new byte[]{}, 174).equals(Build.MODEL);
    }

    public static String getVersionProperty() {
        return readProperty(TextDecoder.decode(new byte[]{}, 18));
    }

    // Rounds a byte count up to a marketed storage size and returns it in gigabytes.
    private static long roundToStorageSize(long bytes) {
        // Below 8,000,000,000 bytes the size rounds up to the next whole decimal gigabyte, so
        // 3,500,000,000 gives 4, and an exact 4,000,000,000 gives 5. Above that it rounds the
        // truncated gigabyte count up to a power of two. For 59,600,000,000 the count is 59, log2
        // of 59 is about 5.88, the ceiling is 6, and the result is 64.
        long rounded = (bytes >= 8000000000L ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / 1000000000L) / Math.log(2.0)))
                : bytes / 1000000000L + 1L) * 1000000000L;
        // nextStorageSize takes over when the power-of-two step still falls short of the byte
        // count. For 64,500,000,000 the count truncates to 64, giving 64,000,000,000, which is
        // smaller, so the next candidate, 128,000,000,000, gives 128.
        return (rounded < bytes ? nextStorageSize(bytes) : rounded) / 1000000000L;
    }

    /**
     * Divides by 1000 while the value exceeds 900, at most three times, and then truncates. So
     * 1,500,000,000 becomes 1,500,000, then 1,500, then 1.5, and returns 1, while 850,000 becomes
     * 850 and stops there. The work is in float, so large inputs lose precision before the
     * division.
     */
    public static long reduceToUnits(long value) {
        float f = value;
        if (f > 900.0) {
            f /= 1000.0F;
        }
        if (f > 900.0) {
            f /= 1000.0F;
        }
        return (long) (f > 900.0 ? f / 1000.0F : f);
    }

    // Smallest power-of-two multiple of a power of 1000 that is at least the given size.
    private static long nextStorageSize(long bytes) {
        // The candidates run 1, 2, 4 and so on up to 512, then 1000, 2000 up to 512,000, then
        // 1,000,000 and onward. Each one is a power of 1000 multiplied by a power of two no larger
        // than 512.
        long factor = 1L;
        long unit = 1L;
        while (true) {
            long size = factor * unit;
            if (size >= bytes) {
                // Returns the first candidate at least as large as the input. A zero or negative
                // input returns 1 at once.
                return size;
            }
            factor <<= 1;
            if (factor > 512L) {
                unit *= 1000L;
                factor = 1L;
            }
        }
    }

    /**
     * Helpers for identifying the ROM. They compare the first signature of a fixed package with a
     * fixed platform signature, and they derive a ROM name from a global setting, properties and
     * files.
     */
    public static class RomUtil {
        private static Signature[] signatures;
        private static final Signature PLATFORM_SIGNATURE = new Signature(StringDecoder.decode(new byte[]{}, 62));
        private static final String ROM_KEY = TextDecoder.decode(new byte[]{}, 107);
        private static final String ROM_NAME_KEY = TextDecoder.decode(new byte[]{}, 121);
        private static final String ROM_VERSION_KEY = TextDecoder.decode(new byte[]{}, 149);
        private static final String ROM_CODE_KEY = TextDecoder.decode(new byte[]{}, 138);
        private static final String ROM_TYPE_KEY = StringDecoder.decode(new byte[]{}, 125);

        private RomUtil() {
        }

        public static boolean matchesSignature(Context context) {
            // The first call looks up the signature and stores it in a one-element array, even
            // when it is null. Later calls reuse it, so a failed lookup is never retried and keeps
            // returning false.
            if (signatures == null) {
                signatures = new Signature[]{getSystemSignature(context)};
            }
            Signature[] current = signatures;
            return current[0] != null && current[0].equals(PLATFORM_SIGNATURE);
        }

        /**
         * On API 17 and later a global setting is tried first. When it is empty or unreadable, the
         * name comes from a property or from the first line of one of three files, chosen by
         * Build.PRODUCT, a property value and getRomType. The result is trimmed, and "" means
         * nothing was found.
         */
        public static String getRomName(Context context) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    String string = Settings.Global.getString(context.getContentResolver(),
                            TextDecoder.decode(new byte[]{}, 125));
                    if (!TextUtils.isEmpty(string)) {
                        return string;
                    }
                } catch (Exception e) {
                    // fall back to build and file information
                }
            }
            try {
                String product = Build.PRODUCT;
                String property = DeviceUtil.getHashedProperty(StringDecoder.decode(new byte[]{}, 230));
                String romType = getRomType();
                // Because && binds tighter than ||, this is true in two cases. Either the ROM type
                // matches and the product is neither of two names, or the product is one of two
                // other names, whatever the ROM type.
                boolean useAlternatePath = TextUtils.equals(TextDecoder.decode(new byte[]{}, 186), romType)
                        && !StringDecoder.decode(new byte[]{}, 66).equals(product)
                        && !StringDecoder.decode(new byte[]{}, 169).equals(product)
                        || StringDecoder.decode(new byte[]{}, 14).equals(product)
                        || TextDecoder.decode(new byte[]{}, 50).equals(product);
                String value;
                // The branches are tried in order. One product reads a property. A second product
                // with a matching property, or a third product, reads the first file. The
                // alternate flag selects the second file, and every other case reads the third.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 24), product)) {
                    value = DeviceUtil.getHashedProperty(TextDecoder.decode(new byte[]{}, 146));
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 40), product)
                        && TextUtils.equals(StringDecoder.decode(new byte[]{}, 93), property)
                        || TextUtils.equals(TextDecoder.decode(new byte[]{}, 226), product)) {
                    value = readFirstLine(TextDecoder.decode(new byte[]{}, 234));
                } else if (useAlternatePath) {
                    value = readFirstLine(TextDecoder.decode(new byte[]{}, 23));
                } else {
                    value = readFirstLine(StringDecoder.decode(new byte[]{}, 75));
                }
                if (!TextUtils.isEmpty(value)) {
                    return value.trim();
                }
                return "";
            } catch (Exception e) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 158),
                        TextDecoder.decode(new byte[]{}, 2), e);
                return "";
            }
        }

        /**
         * Flag 64 is PackageManager.GET_SIGNATURES, which fills PackageInfo.signatures. Any
         * failure, such as the package being absent, gives null.
         */
        private static Signature getSystemSignature(Context context) {
            try {
                return getFirstSignature(context.getPackageManager()
                        .getPackageInfo(TextDecoder.decode(new byte[]{}, 135), 64));
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Only the first signature is used. A null package info or an empty array gives null.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null) {
                Signature[] signatureArr = packageInfo.signatures;
                if (signatureArr != null && signatureArr.length > 0) {
                    return signatureArr[0];
                }
            }
            return null;
        }

        /**
         * Reads a single line through a 512-character buffer and closes the reader on every path.
         * A missing file, a read error or an empty file returns "".
         */
        private static String readFirstLine(String path) {
            String line = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 512);
                String first = reader.readLine();
                if (first != null) {
                    line = "" + first;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 172),
                        TextDecoder.decode(new byte[]{}, 43), e);
            } finally {
                IOUtil.closeQuietly(reader);
            }
            return line;
        }

        /**
         * Gets an instance from a static no-argument method, reads an integer from it and compares
         * it with four static fields of another class. The first match chooses the string
         * returned. A missing field makes getStaticField return null, and its "null" text fails
         * parseInt, so the catch leaves the result "".
         */
        private static String getRomType() {
            String result = "";
            try {
                Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 246));
                Object instance = cls.getMethod(StringDecoder.decode(new byte[]{}, 77)).invoke(cls);
                int parseInt = Integer.parseInt(String.valueOf(cls.getMethod(TextDecoder.decode(new byte[]{}, 59)).invoke(instance)));
                Class<?> constantsClass = Class.forName(TextDecoder.decode(new byte[]{}, 58));
                if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass,
                        TextDecoder.decode(new byte[]{}, 249))))) {
                    result = TextDecoder.decode(new byte[]{}, 37);
                } else if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass,
                        TextDecoder.decode(new byte[]{}, 150))))) {
                    result = TextDecoder.decode(new byte[]{}, 195);
                } else if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass,
                        TextDecoder.decode(new byte[]{}, 102))))) {
                    result = StringDecoder.decode(new byte[]{49, 97, 80, 66, 114, 116, 89, 61, 10}, 161);
                } else if (parseInt == Integer.parseInt(String.valueOf((Object) getStaticField(constantsClass,
                        TextDecoder.decode(new byte[]{}, 28))))) {
                    result = StringDecoder.decode(new byte[]{}, 161);
                }
            } catch (Throwable e) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 107),
                        StringDecoder.decode(new byte[]{}, 106) + e.getMessage());
            }
            return result;
        }

        /**
         * Reads a static field, private or not, by making it accessible first. The unchecked cast
         * means a value of the wrong type only fails where the caller uses it. Lookup failures are
         * logged and return null.
         */
        private static <T> T getStaticField(Class<?> cls, String name) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                declaredField.setAccessible(true);
                return (T) declaredField.get(null);
            } catch (Exception e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 150),
                        TextDecoder.decode(new byte[]{}, 55), e);
                return null;
            }
        }
    }

    /**
     * Talks to an advertising-ID service without a client library. It checks that the service
     * package is installed, binds to it with an explicit package, waits for the binder and sends
     * raw transactions through AdvertisingIdProxy.
     */
    public static class GAIDClient {
        private static final String TAG = null;

        private GAIDClient() {
        }

        /**
         * Blocks the calling thread until the service connects, for up to 30 seconds, so it must
         * not run on the main thread, where onServiceConnected is delivered. It returns "" when
         * the package is missing, binding is refused, the wait times out or the transaction fails.
         */
        public static String getAdvertisingId(Context context) {
            if (!isServiceAvailable(context)) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 44),
                        TextDecoder.decode(new byte[]{}, 226));
                return "";
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 81));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 109));
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // already running.
                if (!context.bindService(intent, connection, 1)) {
                    return "";
                }
                return new AdvertisingIdProxy(connection.getBinder()).getAdvertisingId();
            } catch (Exception e) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 36),
                        TextDecoder.decode(new byte[]{}, 123), e);
                return "";
            } finally {
                // The finally block unbinds on every path out of the try, including the early
                // return after a refused bind.
                context.unbindService(connection);
            }
        }

        /**
         * Follows the same check, bind, wait and unbind sequence as getAdvertisingId. It returns
         * false when anything fails, so getGaid then goes on to fetch the ID.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isServiceAvailable(context)) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 79),
                        StringDecoder.decode(new byte[]{}, 212));
                return false;
            }
            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 232));
                intent.setPackage(StringDecoder.decode(new byte[]{}, 63));
                if (!context.bindService(intent, connection, 1)) {
                    return false;
                }
                // The argument true is sent to the service as the integer 1.
                return new AdvertisingIdProxy(connection.getBinder()).isAdTrackingLimited(true);
            } catch (Exception e) {
                Logger2.debug(TextDecoder.decode(new byte[]{}, 164),
                        TextDecoder.decode(new byte[]{}, 127), e);
                return false;
            } finally {
                context.unbindService(connection);
            }
        }

        /**
         * Only checks that the package is installed; getPackageInfo throws NameNotFoundException
         * when it is not.
         */
        private static boolean isServiceAvailable(Context context) {
            try {
                context.getPackageManager()
                        .getPackageInfo(StringDecoder.decode(new byte[]{}, 245), 16384);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Writes the interface token, then sends transaction 1 to get the ID string or transaction
         * 2 to get the limit flag, and reads the reply. A null binder makes both calls return ""
         * or false without any transaction.
         */
        public static final class AdvertisingIdProxy implements IInterface {
            private IBinder binder;

            public AdvertisingIdProxy(IBinder binder) {
                this.binder = binder;
            }

            public String getAdvertisingId() throws RemoteException {
                if (binder == null) {
                    return "";
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 84));
                    binder.transact(1, data, reply, 0);
                    // readException rethrows any exception the service wrote into the reply,
                    // before the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels come from the shared pool and are recycled on every path, even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public boolean isAdTrackingLimited(boolean z) throws RemoteException {
                if (binder == null) {
                    return false;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(TextDecoder.decode(new byte[]{}, 250));
                    data.writeInt(z ? 1 : 0);
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero integer in the reply counts as limited tracking.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Passes the binder from the connection callback on the main thread to the caller waiting
         * in getBinder, using this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {
            private static final int TIMEOUT_MS = 30000;
            private IBinder binder;
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once if the binder has already arrived. Otherwise, unless a disconnect
             * was seen, it waits once for up to 30,000 ms and throws InterruptedException if no
             * binder is there afterwards. When a disconnect was seen, the null binder is returned
             * and the proxy answers "" or false.
             */
            public IBinder getBinder() throws InterruptedException {
                IBinder current = this.binder;
                if (current != null) {
                    return current;
                }
                if (current == null && !disconnected) {
                    synchronized (this) {
                        // wait releases the monitor so that onServiceConnected can enter, store
                        // the binder and call notifyAll. The field is read again after waking, so
                        // a binder set during the wait is returned.
                        wait(30000L);
                        if (this.binder == null) {
                            throw new InterruptedException(TextDecoder.decode(new byte[]{}, 185));
                        }
                    }
                }
                return this.binder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                synchronized (this) {
                    // Setting the field and notifying under the same lock wakes a caller blocked
                    // in getBinder.
                    this.binder = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Marks the connection as lost so that later getBinder calls return without
                // waiting. These writes happen outside the monitor.
                disconnected = true;
                binder = null;
            }
        }
    }
}
