/*
 * A FrameLayout that centers a TextView button over one circle drawn behind it. While the view is
 * attached to a window, a 1.5 second animator repeats forever and drives progress from 0 to 1. On
 * each frame the circle grows from nothing to half the larger side of the view and fades from
 * opaque to clear.
 */
package com.ripple;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 带水波纹的按钮：中间一个按钮文字，背后一圈圈向外扩散的波纹.
 */
public class RippleButtonLayout extends FrameLayout {

    private final TextView buttonView;
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RippleButtonLayout(Context context) {
        this(context, null);
    }

    public RippleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this line the ripple would never be
        // drawn.
        setWillNotDraw(false);
        ripplePaint.setColor(Color.WHITE);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(buttonView, lp);
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        buttonView.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        ripplePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on each attach, because detaching cancels the old one and drops
        // it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // onDraw reads progress, and invalidate schedules the redraw that uses the new
                // value.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the updates, so a detached view is no longer invalidated every
        // frame.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha falls linearly with progress. At progress 0.25 the alpha is (int)(255 * 0.75) =
        // 191, and at 1 it reaches 0.
        ripplePaint.setAlpha((int) (255 * (1f - progress)));
        // Example: a view 200 wide and 100 tall at progress 0.5 gets a radius of 200 / 2 * 0.5 =
        // 50.
        float radius = Math.max(getWidth(), getHeight()) / 2f * progress;
        // The children are drawn after onDraw, so the circle sits beneath the centered button.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ripplePaint);
    }
}
