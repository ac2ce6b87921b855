/*
 * Transparent layer that fills its container and holds the float icon and a small point view, both
 * placed by translation. A touch is taken only when it starts on the enabled icon. Past the touch
 * slop it becomes a drag, and on release it becomes a drop or a click, each reported to the state
 * listener. Edge hiding and restoring go through moveTo, which sets the final position and
 * animates from the old one. Size, configuration and keyboard changes are forwarded to the
 * listeners or used to shift the icon.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

import app.program.R;

/**
 * 浮标视图：铺满容器的透明层，浮标图标在其中拖动、贴边隐藏；图标外的触摸交给下面的游戏画面
 */
public class MiFloatView extends FrameLayout implements AndroidBug54971Workaround.OnKeyboardChangeListener {
    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    public interface OnFloatListener {
        void onFloatClick();

        void onFloatEnabled();
    }

    private static final String TAG = Logger.TAG_PREFIX + "MiFloatView";
    /**
     * Read by MiFloatManager to decide the idle hide; in this class only resetState sets it, back
     * to NORMAL.
     */
    public STATUS status = STATUS.NORMAL;
    private final ImageView iconView;
    private final View pointView;
    /**
     * Distance in pixels the finger must move before a press becomes a drag.
     */
    private final int touchSlop;
    private final int iconSize;
    private OnFloatListener floatListener;
    private FloatStateListener stateListener;
    private FloatSizeListener sizeListener;
    /**
     * Set through setAnimating and cleared by stopAnimation. Together with dragged it makes
     * isClickBlocked true.
     */
    private boolean animating;
    private boolean tracking;
    private boolean dragged;
    /**
     * The edge used by the idle hide. It is set on each drop and by hideToLeft and hideToRight.
     */
    private boolean atRight;
    private float downX;
    private float downY;
    private int positionX;
    private int positionY;
    private int startX;
    private int startY;
    /**
     * How far the icon was raised for the keyboard; onKeyboardHide adds it back.
     */
    private int keyboardShift;

    public MiFloatView(Context context) {
        super(context);
        iconSize = getResources().getDimensionPixelSize(R.dimen.gc_float_icon_size);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.gc_float_icon);
        iconView.setOnClickListener(new FloatClickListener(this));
        addView(iconView, new LayoutParams(iconSize, iconSize));
        pointView = new View(context);
        pointView.setBackgroundResource(R.drawable.gc_float_point);
        pointView.setVisibility(GONE);
        // The point is a quarter of the icon: a 48 px icon gets a 12 px point.
        int pointSize = iconSize / 4;
        addView(pointView, new LayoutParams(pointSize, pointSize));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static OnFloatListener getFloatListener(MiFloatView view) {
        return view.floatListener;
    }

    public static boolean isClickBlocked(MiFloatView view) {
        return view.animating || view.dragged;
    }

    public static AndroidBug54971Workaround.OnKeyboardChangeListener getKeyboardListener(MiFloatView view) {
        return view;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public void setFloatListener(OnFloatListener listener) {
        floatListener = listener;
    }

    public void setFloatStateListener(FloatStateListener listener) {
        stateListener = listener;
    }

    public void setFloatSizeListener(FloatSizeListener listener) {
        sizeListener = listener;
    }

    public void setPointVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPosition(int x, int y) {
        positionX = x;
        positionY = y;
        iconView.setTranslationX(x);
        iconView.setTranslationY(y);
        // Puts the point at the icon's top-right corner: with a 48 px icon it sits at x + 48 − 12
        // = x + 36, so both right edges line up.
        pointView.setTranslationX(x + iconSize - iconSize / 4);
        pointView.setTranslationY(y);
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public int getViewWidth() {
        return iconSize;
    }

    public int getViewHeight() {
        return iconSize;
    }

    public boolean isAtRight() {
        return atRight;
    }

    public boolean isOnLeftEdge() {
        return status == STATUS.LEFT_HIDE;
    }

    public boolean isOnRightEdge() {
        return status == STATUS.RIGHT_HIDE;
    }

    public void updatePosition() {
        // Re-reads the stored position from the icon's translation; message 1008 calls this.
        positionX = (int) iconView.getTranslationX();
        positionY = (int) iconView.getTranslationY();
    }

    public void resetState() {
        stopAnimation();
        status = STATUS.NORMAL;
        setEnabled(true);
        setClickable(true);
        iconView.setAlpha(1f);
        iconView.setImageResource(R.drawable.gc_float_icon);
    }

    public void stopAnimation() {
        iconView.clearAnimation();
        animating = false;
    }

    // 半隐藏到左/右边缘
    public void hideToLeft() {
        // Half the icon goes past the left edge: a 48 px icon ends at x = −24.
        moveTo(-iconSize / 2, new LeftHideAnimationListener(this));
        atRight = false;
    }

    public void hideToRight() {
        // With width 1080 and a 48 px icon, x = 1080 − 24 = 1056, half past the right edge.
        moveTo(getWidth() - iconSize / 2, new RightHideAnimationListener(this));
        atRight = true;
    }

    public void showFromLeft() {
        moveTo(0, new NormalAnimationListener(this));
    }

    public void showFromRight() {
        iconView.setImageResource(R.drawable.gc_float_icon);
        moveTo(getWidth() - iconSize, new NormalAnimationListener(this));
    }

    // 从边缘回到原位
    public void restore() {
        // Clamps the stored x into the view. Width 1080 and a 48 px icon give 1032 from 1056, and
        // 0 from −24; y is unchanged.
        int x = positionX < 0 ? 0 : Math.min(positionX, Math.max(0, getWidth() - iconSize));
        moveTo(x, new ResetAnimationListener(this));
    }

    public void onMenuShow() {
        iconView.setAlpha(1f);
        if (status == STATUS.LEFT_HIDE) {
            showFromLeft();
        } else if (status == STATUS.RIGHT_HIDE) {
            showFromRight();
        }
    }

    // 禁用后淡入恢复可用
    public void enableWithAnimation() {
        // Fades the icon from 0.3 to full alpha over 300 ms; DisableAnimationListener receives the
        // end.
        Animation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new DisableAnimationListener(this));
        iconView.startAnimation(animation);
    }

    /**
     * Only the two edge states act; every other state is ignored.
     */
    public void applyState(STATUS state) {
        if (state == STATUS.LEFT_HIDE) {
            hideToLeft();
        } else if (state == STATUS.RIGHT_HIDE) {
            hideToRight();
        }
    }

    public void dim() {
        iconView.setAlpha(0.5f);
    }

    private void moveTo(int x, Animation.AnimationListener listener) {
        // The running animation is cleared first, so two slides never overlap.
        stopAnimation();
        // The position is set at once and the icon is animated from the old spot. Moving from x =
        // 100 to −24 starts at an offset of 124 and eases to 0 over 200 ms. The point view jumps
        // straight to its new place.
        Animation animation = new TranslateAnimation(positionX - x, 0, 0, 0);
        animation.setDuration(200);
        animation.setAnimationListener(listener);
        setPosition(x, positionY);
        iconView.startAnimation(animation);
    }

    private boolean isInIcon(MotionEvent event) {
        // Hit test against the icon's square, measured from its translated top-left corner; the
        // right and bottom edges fall outside.
        float x = event.getX() - positionX;
        float y = event.getY() - positionY;
        return x >= 0 && y >= 0 && x < iconSize && y < iconSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Claims only an ACTION_DOWN on the enabled icon, so the gesture comes to onTouchEvent
        // here instead of to the icon's own click handling.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && isInIcon(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a press outside the icon leaves the rest of that gesture to
                // the game views underneath.
                tracking = isEnabled() && isInIcon(event);
                if (!tracking) {
                    return false;
                }
                dragged = false;
                downX = event.getX();
                downY = event.getY();
                startX = positionX;
                startY = positionY;
                if (stateListener != null) {
                    stateListener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // With a slop of 8, a move of (6, 6) measures about 8.49 and starts the drag. The
                // icon then follows startX + dx, keeping the finger's offset from the press.
                if (!dragged && Math.hypot(dx, dy) > touchSlop) {
                    dragged = true;
                    if (stateListener != null) {
                        stateListener.onDragStart();
                    }
                }
                if (dragged) {
                    setPosition(startX + (int) dx, startY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!tracking) {
                    return false;
                }
                tracking = false;
                if (dragged) {
                    // Side is judged by the icon's centre: width 1080, icon 48 and x = 600 give
                    // 624 > 540, so the ball is at the right.
                    atRight = positionX + iconSize / 2 > getWidth() / 2;
                    if (stateListener != null) {
                        stateListener.onPositionChanged(positionX, positionY);
                    }
                    dragged = false;
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    iconView.performClick();
                }
                if (stateListener != null) {
                    stateListener.onTouchUp();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a gesture is
                // tracked.
                return tracking;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An old size of 0 means the first layout, which is not reported; only real changes after
        // that reach the listener.
        if (sizeListener != null && oldw != 0 && w != oldw) {
            sizeListener.onWidthChanged(w);
        }
        if (sizeListener != null && oldh != 0 && h != oldh) {
            sizeListener.onHeightChanged(h);
        }
    }

    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sizeListener != null) {
            sizeListener.onConfigurationChanged(newConfig);
        }
    }

    // 输入法弹出时把浮标移到输入法上方
    @Override
    public void onKeyboardShow(int usableHeightDiff) {
        // Height 1920 and a diff of 800 put the usable bottom at 1120. An icon at y 1100 with size
        // 48 reaches 1148, so it is raised by 28, to y 1072.
        int bottom = getHeight() - usableHeightDiff;
        if (positionY + iconSize > bottom) {
            keyboardShift = positionY + iconSize - bottom;
            setPosition(positionX, positionY - keyboardShift);
        }
    }

    @Override
    public void onKeyboardHide(int usableHeightDiff) {
        // Adds back the stored shift, which is 0 when the keyboard did not cover the icon, and
        // then clears it.
        setPosition(positionX, positionY + keyboardShift);
        keyboardShift = 0;
    }
}
