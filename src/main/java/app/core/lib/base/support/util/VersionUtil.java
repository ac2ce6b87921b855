/*
 * Saves the app's version code to SharedPrefs and later compares it with the installed one to
 * detect an update. getVersionCode reads the code from PackageManager once and keeps it in a
 * static field for later calls.
 */
package app.core.lib.base.support.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.display.cutout.util.SharedPrefs;

import app.text.lib.base.codec.StringDecoder;
import app.text.lib.base.codec.StringDecrypter;

public class VersionUtil {
    
    /**
     * 记录当前版本号到SharedPreferences
     */
    public static void recordVersion(Context context) {
        long currentVersionCode = getVersionCode(context);
        SharedPrefs.putLong2(StringDecoder.decode(new byte[]{}, 217), "", currentVersionCode);
    }
    
    /**
     * 检测版本是否改变（应用被更新过）
     * @param context 上下文
     * @return true=版本已更新，false=版本未更新
     */
    public static boolean hasVersionChanged(Context context) {
        // When nothing has been recorded yet, as on a first launch, this reports a change without
        // reading any value.
        if(!SharedPrefs.containsKey(StringDecrypter.decrypt(new byte[]{}, 124), "")) {
            return true;
        }
        // If no value is stored, the default is -1, which never equals a successfully read version
        // code.
        long recordedVersion = SharedPrefs.getLong(StringDecoder.decode(new byte[]{}, 78), "", -1L);
        long currentVersion = getVersionCode(context);
        return currentVersion != recordedVersion;
    }
    
    // 缓存API返回的版本号（避免重复调用）
    public static long cachedVersionCode = -1L;

    /**
     * 获取版本号
     * @param context 上下文
     * @return 版本号，获取失败返回-1
     */
    public static long getVersionCode(Context context) {
        // -1 means the code has not been fetched yet. For example, after a read of 42, later calls
        // return 42 without querying PackageManager.
        if(cachedVersionCode != -1L) {
            return cachedVersionCode;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if(Build.VERSION.SDK_INT >= 28) {
                // API 28+ 使用新API
                cachedVersionCode = packageInfo.getLongVersionCode();
            } else {
                // API 28 以下使用旧API
                cachedVersionCode = packageInfo.versionCode;
            }
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Resetting the cache to -1 means the next call queries PackageManager again instead
            // of caching the failure.
            cachedVersionCode = -1L;
        }
        return cachedVersionCode;
    }
}
