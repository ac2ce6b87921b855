/*
 * Fixes a view's width to its first measured width, using a one-shot global layout listener.
 */
package adsdk.core.impl.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewWidthHelper {

    /**
     * 排版完成后把 view 的宽度固定为它量出来的宽度.
     */
    public static void measureWidthOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the body runs only on the first layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Skipped when there are no layout params or the measured width is 0; a view
                // measured at 320 px gets lp.width 320.
                if (lp != null && view.getMeasuredWidth() > 0) {
                    lp.width = view.getMeasuredWidth();
                    view.setLayoutParams(lp);
                }
            }
        });
    }
}
