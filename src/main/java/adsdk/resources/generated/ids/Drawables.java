/*
 * One drawable id copied from app.R.drawable under the same name.
 */
package adsdk.resources.generated.ids;

public final class Drawables {
    public static final int ad_background = app.R.drawable.ad_background;
}
