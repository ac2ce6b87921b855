/*
 * Keeps the ball's x,y and a hide-confirmed flag in the private preferences file "gc_float";
 * writes use apply, so they are queued, not written at once. With nothing saved, getPosition gives
 * x 0 and y a third of the screen height, e.g. 720 on a 2160-pixel screen. clearPosition removes
 * both keys, so the next read returns that default. The confirmed flag can only be set here, never
 * reset.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

// The float ball's saved place and the player's "don't ask again" for hiding it.
public class FloatSettings {
    private static final String PREFS = "gc_float";
    private static final String X = "x";
    private static final String Y = "y";
    private static final String HIDE_CONFIRMED = "hideConfirmed";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(X, position.getX()).putInt(Y, position.getY()).apply();
    }

    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(X, 0));
        position.setY(prefs(context).getInt(Y, ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static void clearPosition(Context context) {
        prefs(context).edit().remove(X).remove(Y).apply();
    }

    public static boolean isHideConfirmed(Context context) {
        return prefs(context).getBoolean(HIDE_CONFIRMED, false);
    }

    public static void setHideConfirmed(Context context) {
        prefs(context).edit().putBoolean(HIDE_CONFIRMED, true).apply();
    }
}
