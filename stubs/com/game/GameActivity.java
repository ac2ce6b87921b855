// Stands in for the game engine's main screen (the engine is a host, not in this repo): a plain full-screen view.
package com.game;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.base.IBase;
import com.qq.e.base.IInApp;

public class GameActivity extends Activity implements IBase, IInApp {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.DKGRAY);
        setContentView(gameView);
    }
}
