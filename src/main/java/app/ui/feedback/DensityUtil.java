package app.ui.feedback;

import android.content.Context;

// dp/px conversions; the other DensityUtil names of the tree extend it.
public class DensityUtil {

    public static float toPx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dpValue) {
        return (int) (toPx(context, dpValue) + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    // A width in pixels as the dp width an ad view is configured with.
    public static int calcViewWidth(Context context, int widthPx) {
        return (int) (widthPx / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
