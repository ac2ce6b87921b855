/*
 * Measures a frame layout so that one side follows from the other through a fixed width-to-height
 * ratio, before the children are laid out.
 */
package com.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按宽高比排版的素材容器：竖屏（1）按宽度定高度，横屏（0）按高度定宽度；比例为 0 时不限.
 */
public class RatioMediaLayout extends FrameLayout {

    private float ratio;
    /**
     * Starts in portrait (1); any value other than 0 or 1 turns the ratio off.
     */
    private int screenOrientation = 1;

    public RatioMediaLayout(Context context) {
        super(context);
    }

    public RatioMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // Requests layout so the new value applies on the next measure pass.
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A zero or negative ratio keeps the parent's specs.
        if (ratio > 0) {
            // Portrait needs a bounded width: ratio 1.5 and width 301 give height 200, because the
            // cast drops the fraction; in landscape, height 200 gives width 300.
            if (screenOrientation == 1 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else if (screenOrientation == 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
