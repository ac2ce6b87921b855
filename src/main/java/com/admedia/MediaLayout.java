/*
 * RatioMediaLayout subclass that inherits the ratio-driven measuring and adds only constructors.
 */
package com.admedia;

import android.content.Context;
import android.util.AttributeSet;

import com.mediaview.RatioMediaLayout;

/**
 * 原生模板的素材容器（即 RatioMediaLayout）.
 */
public class MediaLayout extends RatioMediaLayout {

    public MediaLayout(Context context) {
        super(context);
    }

    /**
     * Inflation from XML goes through this one.
     */
    public MediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
