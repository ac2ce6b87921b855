/*
 * Computes the screen area a display cutout (notch) covers and returns it as a CutoutInsets of
 * left, top, right and bottom values, or null when no cutout is found. getSafeInsets is the entry
 * point: on API 28 and later it reads the DisplayCutout from the decor view's root window insets,
 * and below that it tries three vendor or feature checks in turn, stopping at the first non-null
 * result. The feature and method-lookup paths report only a top inset taken from
 * getTopInsetHeight, while the size path uses the vendor-reported height. Every method is static
 * and keeps no state between calls.
 */
package app.display.cutout.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

import app.sdk.core.common.model.CutoutInsets;
import app.shared.core.common.strings.StringDecoder;
import app.shared.core.common.strings.StringDecoder2;

public class DisplayCutoutHelper {

    // Looks up a system dimension resource by name; 0 when it does not exist.
    public static int getTopInsetHeight(Context context) {
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 194), StringDecoder.decode(new byte[]{}, 34));
        // Resource ids are positive when found, so 0 means the name is missing and
        // getDimensionPixelSize is never called with an invalid id.
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Delegates unchanged, so both names always return the same value.
     */
    public static int getStatusBarHeight(Context context) {
        return getTopInsetHeight(context);
    }

    public static CutoutInsets getNotchSizeInsets(Context context) {
        // The presence query must succeed before the size query is tried.
        if (!hasNotchByReflection(context)) {
            return null;
        }
        int[] notchSize = getNotchSize(context);
        // Only index 1 is used, as the top inset. Because getNotchSize returns {0, 0} on failure,
        // a passing presence check with a failing size query gives insets of (0, 0, 0, 0), not
        // null.
        if (notchSize == null || notchSize.length < 2) {
            return null;
        }
        return new CutoutInsets(0.0f, notchSize[1], 0.0f, 0.0f);
    }

    // Queries the notch size through a vendor class; {0, 0} when unavailable.
    public static int[] getNotchSize(Context context) {
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder2.decode(new byte[]{}, 223));
            // The Class object is passed as the receiver, which invoke ignores for static methods;
            // a non-static target throws and falls into the catches below.
            return (int[]) loadClass.getMethod(StringDecoder.decode(new byte[]{}, 157), new Class[0]).invoke(loadClass, new Object[0]);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return new int[]{0, 0};
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return new int[]{0, 0};
        } catch (Exception e3) {
            e3.printStackTrace();
            return new int[]{0, 0};
        } catch (Throwable th) {
            return new int[]{0, 0};
        }
    }

    public static CutoutInsets getFeatureNotchInsets(Context context) {
        if (!hasNotchFeature(context)) {
            return null;
        }
        return new CutoutInsets(0.0f, getTopInsetHeight(context), 0.0f, 0.0f);
    }

    public static CutoutInsets getDisplayCutoutInsets(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // DisplayCutout only exists from API 28, so older versions return null before it is
        // touched.
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
        // Root insets are null until the view is attached to a window, so calling this too early
        // yields null.
        if (rootWindowInsets == null) {
            return null;
        }
        DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        // Uses all four safe insets, so only this path can report left, right or bottom cutouts.
        return new CutoutInsets(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetBottom());
    }

    public static CutoutInsets getMethodLookupNotchInsets(Context context) {
        if (hasNotchByMethodLookup(context)) {
            return new CutoutInsets(0.0f, getTopInsetHeight(context), 0.0f, 0.0f);
        }
        return null;
    }

    public static boolean hasNotchFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(StringDecoder2.decode(new byte[]{}, 192));
    }

    // Reads an integer flag through a vendor class; true only when it equals 1.
    public static boolean isNotchFlagEnabled(Context context) {
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 242));
            // A null result fails on unboxing and a non-Integer result fails on the cast; both are
            // caught below and end in false.
            if (((Integer) loadClass.getMethod(StringDecoder.decode(new byte[]{}, 180), String.class, Integer.TYPE).invoke(loadClass, StringDecoder.decode(new byte[]{}, 171), 0)).intValue() == 1) {
                return true;
            }
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        } catch (Throwable th) {
        }
        return false;
    }

    // Picks the system API on Android P and later, otherwise tries the vendor-specific checks in turn.
    public static CutoutInsets getSafeInsets(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            // A null from the system path is returned as is, and the vendor checks are not tried.
            return getDisplayCutoutInsets(activity);
        }
        // The Activity serves as the Context. For example, a device failing the presence check
        // moves on to the feature check.
        CutoutInsets insets = getNotchSizeInsets(activity);
        if (insets == null) {
            insets = getFeatureNotchInsets(activity);
        }
        if (insets == null) {
            return getMethodLookupNotchInsets(activity);
        }
        return insets;
    }

    // Finds a vendor method by name among the declared methods and invokes it with a flag argument.
    public static boolean hasNotchByMethodLookup(Context context) {
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder2.decode(new byte[]{}, 103));
            Method[] declaredMethods = loadClass.getDeclaredMethods();
            if (declaredMethods == null) {
                return false;
            }
            for (int i = 0; i < declaredMethods.length; i++) {
                Method method = declaredMethods[i];
                // The name match ignores case, and the first matching declared method is invoked,
                // so with overloads the choice follows the array's order.
                if (method != null && method.getName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 123))) {
                    // 32 is autoboxed as the single argument; a null or non-Boolean result throws
                    // and the catch turns it into false.
                    return (Boolean) method.invoke(loadClass, 32);
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Asks a vendor class whether the device has a notch.
    public static boolean hasNotchByReflection(Context context) {
        try {
            Class<?> loadClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 138));
            // As in getNotchSize, the Class is passed as the receiver, so only a static method
            // succeeds here.
            return (Boolean) loadClass.getMethod(StringDecoder.decode(new byte[]{}, 51)).invoke(loadClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return false;
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        } catch (Throwable th) {
            return false;
        }
    }
}
