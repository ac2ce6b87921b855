/*
 * Two drawable ids copied from app.R.drawable under the same names.
 */
package adsdk.res.app.values;

public final class ResDrawable {
    public static final int media_cover = app.R.drawable.media_cover;
    public static final int image_border_bg = app.R.drawable.image_border_bg;
}
