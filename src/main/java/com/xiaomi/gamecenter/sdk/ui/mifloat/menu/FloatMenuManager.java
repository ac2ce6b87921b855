/*
 * Singleton that keeps the menu view most recently inflated, plus the last pushed message. Each
 * createMenuView call inflates a new view, replaces the stored one and fills it from lastMsg.
 * updateMsg stores a new message and posts a refresh through the view when one exists. A null
 * message sets the text to null.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

import app.program.R;

// The float ball's pop-up menu: the latest pushed message.
public class FloatMenuManager {
    private static final FloatMenuManager instance = new FloatMenuManager();
    private View menuView;
    private MiMsgEntity lastMsg;

    public static FloatMenuManager getInstance() {
        return instance;
    }

    public View createMenuView(Context context) {
        menuView = LayoutInflater.from(context).inflate(R.layout.gc_float_menu, null);
        showMsg();
        return menuView;
    }

    public void dismiss() {
        MiFloatManager.getInstance().hideMenu();
    }

    public void updateMsg(MiMsgEntity entity) {
        lastMsg = entity;
        if (menuView != null) {
            menuView.post(new Runnable() {
                @Override
                public void run() {
                    showMsg();
                }
            });
        }
    }

    /**
     * Needs menuView, which is set by createMenuView; updateMsg only posts this when a view
     * exists.
     */
    private void showMsg() {
        ((TextView) menuView.findViewById(R.id.gc_float_menu_msg)).setText(lastMsg == null ? null : lastMsg.getMarqueeMsg());
    }

    /**
     * Both size getters read resources through menuView, so createMenuView must have run first.
     */
    public int getMenuWidth() {
        return menuView.getResources().getDimensionPixelSize(R.dimen.gc_float_menu_width);
    }

    public int getMenuHeight() {
        return menuView.getResources().getDimensionPixelSize(R.dimen.gc_float_menu_height);
    }
}
