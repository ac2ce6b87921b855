/*
 * Supplies one device identifier for the process and caches it in a key-value store. getDeviceId
 * reads the stored id first and only derives a new one after SdkBridge reports it is initialized
 * and more than 1500 ms have passed since the first empty read. resolveDeviceId checks the store
 * again, then tries the caller's provider id, then falls back to collectDeviceIds.
 * collectDeviceIds tries a chain of AppInfo sources until isValidId accepts the result. Each
 * accepted raw value becomes a name-based UUID, which is stored together with a source label;
 * getHashedDeviceId hashes that label.
 */
package app.device.identity;

import android.os.Build;
import android.text.TextUtils;

import com.deviceinfo.AppInfo;

import app.core.startup.SdkBridge;
import app.display.cutout.util.HashUtil;
import app.display.cutout.util.KvStore;
import app.display.cutout.util.Logger2;
import app.res.strings.codec.impl.SecondaryStringDecoder;
import app.res.strings.codec.impl.StringDecoder;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设备标识符获取器
 * 负责设备唯一标识的获取、缓存和管理
 */
public class DeviceIdProvider {

    /**
     * Lazily created shared instance; getInstance is the only code here that assigns it.
     */
    public static DeviceIdProvider instance;
    /**
     * Last id read from the store or derived; collectDeviceIds keeps each stage's result here so
     * the next stage can check it.
     */
    public String deviceId;
    /**
     * Label naming the stage that produced the id; it is persisted next to the id and is the input
     * hashed by getHashedDeviceId.
     */
    public String source;
    /**
     * Counts retries; resolveDeviceId only goes past its first step once this is above zero or a
     * provider id is supplied.
     */
    public int retryCount;
    /**
     * Time in milliseconds of the first empty read after initialization; 0 means no such read has
     * happened yet.
     */
    public long lastAttemptTime;

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    public String getDeviceId() {
        deviceId = KvStore.getString(StringDecoder.decode(new byte[]{}, 71), "");
        var needRetry = TextUtils.isEmpty(deviceId);
        if (!needRetry) return deviceId;

        // Derivation is not attempted before the SDK bridge is initialized, so until then callers
        // get the empty stored value.
        var activity = SdkBridge.instance().isInitialized();
        if (!activity) return deviceId;

        // Example: an empty read at t=1000 records 1000 and returns empty; a read at 2000 (delta
        // 1000) returns empty; a read at 2600 (delta 1600) retries. lastAttemptTime is set only
        // once, so every later read past the threshold retries again.
        long t1 = lastAttemptTime, t2 = System.currentTimeMillis();
        if (t1 == 0) {
            lastAttemptTime = t2;
            return deviceId;
        }

        long delta = t2 - t1, threshold = 1500;
        if (delta > threshold) {
            // Incrementing before resolveDeviceId means its retryCount check always passes on this
            // path, even when the preferred id is empty.
            retryCount++;
            var pid = AppInfo.getPreferredId();
            // force=true lets collectDeviceIds run even when no top activity is available.
            resolveDeviceId(pid, true);
        }
        return deviceId;
    }

    public String getHashedDeviceId() {
        // The label is loaded only while the field is empty; after that the cached field is
        // hashed, even if the store changes.
        if (TextUtils.isEmpty(source)) {
            source = KvStore.getMMKV().getString(StringDecoder.decode(new byte[]{}, 98), "");
            // Falls back to a fixed decoded default, so a hash is produced even before any id has
            // been derived.
            if (TextUtils.isEmpty(source)) source = StringDecoder.decode(new byte[]{}, 186);
        }

        String hid = HashUtil.hash(source.getBytes());

        StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 93));
        sb.append(hid);
        String msg = sb.toString();

        String tag = StringDecoder.decode(new byte[]{}, 245);
        Logger2.log(tag, msg);

        return hid;
    }

    public void resolveDeviceId(String providerId, boolean force) {
        // Reading the store again first means an id saved elsewhere is kept, and no provider or
        // hardware sources are queried.
        deviceId = KvStore.getString(SecondaryStringDecoder.decode(new byte[]{}, 110), "");
        boolean valid = isValidId(deviceId);
        if (valid) return;

        // On the first call with an empty provider id, this only counts a retry, so the next call
        // goes on to collection.
        if (retryCount > 0 || !TextUtils.isEmpty(providerId)) {
            StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 107));
            sb.append(providerId);
            String msg = sb.toString();
            String tag = SecondaryStringDecoder.decode(new byte[]{}, 51);
            Logger2.log(tag, msg);

            valid = isValidId(providerId);
            if (valid) {
                source = SecondaryStringDecoder.decode(new byte[]{}, 102);
                // nameUUIDFromBytes builds a deterministic MD5-based UUID, so the same provider id
                // always maps to the same device id.
                deviceId = UUID.nameUUIDFromBytes(providerId.getBytes()).toString();

                KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 155), deviceId);
                KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 104), source);
                return;
            }
            Object activity = SdkBridge.instance().getTopActivity();
            // Without a top activity and without force, nothing more is attempted, and deviceId
            // keeps the invalid value read above.
            if (activity != null || force) collectDeviceIds();
        } else {
            retryCount++;
        }
    }

    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) return false;

        // The pattern is decoded and compiled on every call.
        String regex = StringDecoder.decode(new byte[]{}, 178);

        Pattern pattern =
                Pattern.compile(regex);
        Matcher matcher = pattern.matcher(id);
        // matches() needs the whole id to fit the pattern, and an id that fits counts as invalid.
        boolean matches = matcher.matches();
        boolean valid =
                !matches;

        return valid;
    }

    public void updateDeviceId(String appId) {
        // Resolution started from here is not forced, so fallback collection needs a top activity.
        resolveDeviceId(appId, false);
    }

    /**
     * Tries each identifier source in turn until a valid id is found, then stores it.
     */
    public final void collectDeviceIds() {
        // Each stage below runs only while deviceId is still invalid, so the first accepted source
        // wins and later stages are skipped.
        int version = Build.VERSION.SDK_INT;

        // This legacy stage runs only below API level 26; the combined value is legacy id plus id
        // tag.
        if (version < 26) {
            String androidId = AppInfo.getLegacyId();
            String imei = AppInfo.getIdTag();
            androidId += imei;

            // The legacy id alone is checked for emptiness, so an empty legacy id leaves deviceId
            // untouched even when the tag is present.
            if (!TextUtils.isEmpty(AppInfo.getLegacyId())) {
                source = AppInfo.getIdTag() + StringDecoder.decode(new byte[]{}, 70);
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }

            StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 211));
            sb.append(androidId);
            String msg = sb.toString();
            String tag = StringDecoder.decode(new byte[]{}, 47);
            Logger2.log(tag, msg);
        }

        boolean valid = isValidId(deviceId);
        if (!valid) {
            String serial = AppInfo.getFirstFallbackId();

            // An empty serial leaves deviceId unchanged, but the attempt is still logged.
            if (!TextUtils.isEmpty(serial)) {
                source = serial + StringDecoder.decode(new byte[]{}, 190);
                deviceId = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
            }

            StringBuilder sb2 = new StringBuilder(StringDecoder.decode(new byte[]{}, 18));
            sb2.append(serial);
            String msg2 = sb2.toString();
            String tag2 = StringDecoder.decode(new byte[]{}, 187);
            Logger2.log(tag2, msg2);
        }

        valid = isValidId(deviceId);
        if (!valid) {
            String dsn = AppInfo.getSecondFallbackId();
            if (!TextUtils.isEmpty(dsn)) {
                source = dsn + StringDecoder.decode(new byte[]{}, 67);
                deviceId = UUID.nameUUIDFromBytes(dsn.getBytes()).toString();
            }

            StringBuilder sb3 = new StringBuilder(StringDecoder.decode(new byte[]{}, 221));
            sb3.append(dsn);
            String msg3 = sb3.toString();
            String tag3 = StringDecoder.decode(new byte[]{}, 11);
            Logger2.log(tag3, msg3);
        }

        valid = isValidId(deviceId);
        if (!valid) {
            String hwid = AppInfo.getVendorName();
            if (!TextUtils.isEmpty(hwid)) {
                // This stage runs only when the lowercased vendor name equals one of two decoded
                // names.
                String lowerName = hwid.toLowerCase();
                String expected = StringDecoder.decode(new byte[]{}, 53);
                boolean matched;
                if (!lowerName.equals(expected)) {
                    lowerName = hwid.toLowerCase();
                    expected = SecondaryStringDecoder.decode(new byte[]{}, 115);
                    matched = lowerName.equals(expected);
                } else {
                    matched = true;
                }

                if (matched) {
                    // The hashed value is the vendor id plus the id tag, while the emptiness check
                    // below looks at the vendor id alone.
                    String vendorId = AppInfo.getVendorId("") + AppInfo.getIdTag();

                    if (!TextUtils.isEmpty(AppInfo.getVendorId(""))) {
                        source = AppInfo.getIdTag() + SecondaryStringDecoder.decode(new byte[]{}, 216);
                        deviceId = UUID.nameUUIDFromBytes(vendorId.getBytes()).toString();
                    }

                    StringBuilder sb4 = new StringBuilder(StringDecoder.decode(new byte[]{}, 54));
                    sb4.append(vendorId);
                    String msg4 = sb4.toString();
                    String tag4 = SecondaryStringDecoder.decode(new byte[]{}, 110);
                    Logger2.log(tag4, msg4);
                }
            }
        }

        if (!isValidId(deviceId)) {
            // This hardware stage is limited to API level 26 and above, and a hardware id equal to
            // the excluded decoded value is skipped.
            if (version >= 26) {
                String serialNo = AppInfo.getHardwareId();
                if (!TextUtils.isEmpty(serialNo)) {
                    String excluded = SecondaryStringDecoder.decode(new byte[]{}, 45);
                    if (!serialNo.equals(excluded)) {
                        serialNo = AppInfo.getHardwareId() + AppInfo.getHardwareTag();

                        if (!TextUtils.isEmpty(serialNo)) {
                            source = AppInfo.getHardwareTag() + SecondaryStringDecoder.decode(new byte[]{}, 190);
                            deviceId = UUID.nameUUIDFromBytes(serialNo.getBytes()).toString();
                        }

                        StringBuilder sb5 = new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 130));
                        sb5.append(serialNo);
                        String msg5 = sb5.toString();
                        String tag5 = SecondaryStringDecoder.decode(new byte[]{}, 172);
                        Logger2.log(tag5, msg5);
                    }
                }
            }
        }

        if (!isValidId(deviceId)) {
            // Java string concatenation turns null parts into "null", so this combined value is
            // non-empty even when both getters return null.
            String imeis = AppInfo.getLastResortId() + AppInfo.getIdTag();

            if (!TextUtils.isEmpty(imeis)) {
                source = AppInfo.getIdTag() + SecondaryStringDecoder.decode(new byte[]{}, 31);
                deviceId = UUID.nameUUIDFromBytes(imeis.getBytes()).toString();
            }

            StringBuilder sb7 = new StringBuilder(SecondaryStringDecoder.decode(new byte[]{}, 78));
            sb7.append(imeis);
            String msg7 = sb7.toString();
            String tag7 = SecondaryStringDecoder.decode(new byte[]{}, 207);
            Logger2.log(tag7, msg7);
        }

        if (!isValidId(deviceId)) {
            String tag8 = SecondaryStringDecoder.decode(new byte[]{}, 64);
            String msg8 = SecondaryStringDecoder.decode(new byte[]{}, 31);
            Logger2.log(tag8, msg8);

            // Last fallback: a fixed decoded constant, used when every source failed.
            deviceId = SecondaryStringDecoder.decode(new byte[]{}, 250);
        }

        boolean persist;
        // A deviceId equal to this decoded value is not written, so it is not cached and a later
        // call can derive the id again.
        if (!deviceId.equals(StringDecoder.decode(new byte[]{}, 26)))
            persist = true;
        else persist = false;

        if (persist) {
            KvStore.getMMKV().putString(SecondaryStringDecoder.decode(new byte[]{}, 194), deviceId);
            KvStore.getMMKV().putString(StringDecoder.decode(new byte[]{}, 191), source);
        }
    }
}
