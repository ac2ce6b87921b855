/*
 * A dialog-styled activity that closes only through its close or cancel button, ignoring the back
 * key and touches.
 */
package com.daltarix;

import framework.base.ui.Base64Codec;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.resources.R;

import sdk.platform.common.ui.screen.ScreenManager;

public class ExitDialogActivity extends Base64Codec implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button || v.getId() == R.id.cancel_button) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation and fullscreen mode are applied before super.onCreate runs, so they are in
        // place when the superclass sets up the activity.
        setRequestedOrientation(ScreenManager.getInstance().getScrollSpeed());        ScreenManager.getInstance().applyFullscreen(this);
                super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        findViewById(R.id.close_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);

        // 全宽显示并居中
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(android.view.Gravity.CENTER);
    }

    /**
     * Left empty so the back key does not finish the activity; only onClick does.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports every touch as unhandled.
        return false;
    }
}
