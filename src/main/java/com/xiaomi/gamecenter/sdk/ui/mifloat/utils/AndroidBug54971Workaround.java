/*
 * Detects the keyboard by comparing the window's visible frame with the root view height on every
 * layout pass. assistActivity registers one instance on the content view, and the listener hears
 * only of changes that cross a quarter of the root height.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

// Full-screen windows get no resize when the keyboard opens: watch the visible frame instead.
public class AndroidBug54971Workaround implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int usableHeightDiff);

        void onKeyboardHide(int usableHeightDiff);
    }

    private final View content;
    private final OnKeyboardChangeListener listener;
    private int lastDiff;

    private AndroidBug54971Workaround(View content, OnKeyboardChangeListener listener) {
        this.content = content;
        this.listener = listener;
    }

    public static void assistActivity(Activity activity, OnKeyboardChangeListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new AndroidBug54971Workaround(content, listener));
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // Pixels hidden at the bottom: a root of 2000 with a visible bottom of 1200 gives 800.
        int diff = content.getRootView().getHeight() - visible.bottom;
        if (diff == lastDiff) {
            return;
        }
        // 800 is more than 2000/4 = 500, so this counts as shown; a later drop from above 500 to
        // 500 or less reports hide with the old height.
        if (diff > content.getRootView().getHeight() / 4) {
            listener.onKeyboardShow(diff);
        } else if (lastDiff > content.getRootView().getHeight() / 4) {
            listener.onKeyboardHide(lastDiff);
        }
        lastDiff = diff;
    }
}
