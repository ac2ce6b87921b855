/*
 * Touch, drag and drop events that MiFloatView reports to its state listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

public interface FloatStateListener {
    void onDragStart();

    void onPositionChanged(int x, int y);

    void onTouchDown();

    void onClick();

    void onHideRequested();

    void onTouchUp();
}
