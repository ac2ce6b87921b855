package ad.mimo.init;

// Drawable ids of the ad network package (the default ad-logo icon of feed ads).
public final class ConfigParser {

    public static int defaultIconId = app.R.drawable.mimo_ad_logo;
}
