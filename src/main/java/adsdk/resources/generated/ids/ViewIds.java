/*
 * Five view ids copied from app.R.id under the same names, for the ad layout, media area and close
 * controls.
 */
package adsdk.resources.generated.ids;

public final class ViewIds {
    public static final int ad_layout = app.R.id.ad_layout;
    public static final int media_layout = app.R.id.media_layout;
    public static final int close_view1 = app.R.id.close_view1;
    public static final int close_view2 = app.R.id.close_view2;
    public static final int close_panel = app.R.id.close_panel;
}
