/*
 * Drawable ids of the three age tip levels; the field named instance holds level 1.
 */
package core.app;

public final class LocaleResolver {
    public static final int instance = app.R.drawable.agreement_age_tips_level1;
    public static final int ageTipsLevel2 = app.R.drawable.agreement_age_tips_level2;
    public static final int ageTipsLevel3 = app.R.drawable.agreement_age_tips_level3;
}
