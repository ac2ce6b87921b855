/*
 * Twelve dialog layout ids copied from app.R.layout under the same names: dialog_style_1 to
 * dialog_style_9, then 11, 13 and 15. No constant is given here for other numbers.
 */
package adsdk.res.app.values;

public final class ResLayout {
    public static final int dialog_style_1 = app.R.layout.dialog_style_1;
    public static final int dialog_style_2 = app.R.layout.dialog_style_2;
    public static final int dialog_style_3 = app.R.layout.dialog_style_3;
    public static final int dialog_style_4 = app.R.layout.dialog_style_4;
    public static final int dialog_style_5 = app.R.layout.dialog_style_5;
    public static final int dialog_style_6 = app.R.layout.dialog_style_6;
    public static final int dialog_style_7 = app.R.layout.dialog_style_7;
    public static final int dialog_style_8 = app.R.layout.dialog_style_8;
    public static final int dialog_style_9 = app.R.layout.dialog_style_9;
    public static final int dialog_style_11 = app.R.layout.dialog_style_11;
    public static final int dialog_style_13 = app.R.layout.dialog_style_13;
    public static final int dialog_style_15 = app.R.layout.dialog_style_15;
}
