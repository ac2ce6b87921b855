/*
 * Null-tolerant helpers that detach a view from its parent or empty a view group.
 */
package app.ui.feedback;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * 把 view 从它的父容器上取下.
     */
    public static void removeFromParent(View view) {
        // A null view, a missing parent or a parent that is not a ViewGroup leaves everything
        // unchanged.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void detach(View view) {
        removeFromParent(view);
    }

    public static void clearChildren(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }
}
