/*
 * MiFloatView calls these on a configuration change and when its width or height changes from an
 * earlier non-zero size.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

public interface FloatSizeListener {
    void onConfigurationChanged(Configuration configuration);

    void onHeightChanged(int height);

    void onWidthChanged(int width);
}
