/*
 * Plain FrameLayout subclass with no behaviour beyond the two standard constructors.
 */
package com.admedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自渲染广告的素材容器.
 */
public class MediaContainer extends FrameLayout {

    public MediaContainer(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML.
     */
    public MediaContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
