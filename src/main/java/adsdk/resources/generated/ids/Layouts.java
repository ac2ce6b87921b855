/*
 * One layout id copied from app.R.layout under the same name.
 */
package adsdk.resources.generated.ids;

public final class Layouts {
    public static final int native_ad_dialog = app.R.layout.native_ad_dialog;
}
