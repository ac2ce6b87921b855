/*
 * Static helpers for the application's manifest meta-data, rounded division and immersive full
 * screen.
 */
package app.display.cutout.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.math.BigDecimal;

public class DeviceUtils {

    // The application's <meta-data> value for the key, or null.
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            // Values stored as other types, such as an int or boolean, come back as their
            // String.valueOf text.
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught, and it yields null just like a missing key.
            return null;
        }
    }

    // As getMetaDataValue, but "" when the key is absent.
    public static String getMetaData(Context context, String key) {
        String value = getMetaDataValue(context, key);
        return value == null ? "" : value;
    }

    /**
     * Divides through BigDecimal built from each double's shortest decimal text, rounding half up
     * to scale places: 1, 3, 2 gives 0.33 and 2, 3, 2 gives 0.67. A zero divisor throws
     * ArithmeticException, and NaN or infinite input throws NumberFormatException.
     */
    public static double divideScaled(double dividend, double divisor, int scale) {
        BigDecimal a = new BigDecimal(Double.toString(dividend));
        BigDecimal b = new BigDecimal(Double.toString(divisor));
        return a.divide(b, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // Hides the system bars; they come back on a swipe and hide again.
    public static void setImmersiveMode(Activity activity) {
        // Layout flags keep the content laid out as if the bars were hidden, so it does not jump
        // when they reappear.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
