/*
 * Every lookup resolves a name with Resources.getIdentifier in the context's own package, which
 * returns 0 for a missing name. getString passes that id straight to Context.getString, so a
 * missing name throws rather than returning null.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

// Looks the platform's resources up by name in the game's package.
public class ResourceUtils {
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getBackgroundResId(Context context, String name) {
        // A background may be a drawable or a color; the drawable wins when both exist, and 0
        // means neither.
        int id = getId(context, name, "drawable");
        return id != 0 ? id : getId(context, name, "color");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }
}
