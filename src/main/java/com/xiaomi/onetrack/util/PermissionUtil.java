/*
 * Checks whether READ_PHONE_STATE is granted; the subscriber check uses the same permission, so
 * both methods always agree.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static boolean hasImeiPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSubscriberPermission(Context context) {
        return hasImeiPermission(context);
    }
}
