package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;

public class ViewAdaptUtils {
    // Readies a pop-up view for the float container: off any old parent, shrunk to fit the screen.
    public static void adapt(View view) {
        ViewUtils.removeFromParent(view);
        int screenWidth = ScreenUtils.getScreenWidth(view.getContext());
        if (view.getLayoutParams() != null && view.getLayoutParams().width > screenWidth) {
            view.getLayoutParams().width = screenWidth;
        }
    }
}
