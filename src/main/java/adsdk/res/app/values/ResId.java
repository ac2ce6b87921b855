/*
 * Fifteen view ids copied from app.R.id, each field named like the id it copies, so code can refer
 * to them through this class. They cover dialog, media, close, title, description, button, header,
 * content, icon, logo and image views.
 */
package adsdk.res.app.values;

public final class ResId {
    public static final int dialog_layout = app.R.id.dialog_layout;
    public static final int media_layout = app.R.id.media_layout;
    public static final int close_view = app.R.id.close_view;
    public static final int close_layout = app.R.id.close_layout;
    public static final int title_view = app.R.id.title_view;
    public static final int desc_view = app.R.id.desc_view;
    public static final int button_view = app.R.id.button_view;
    public static final int ripple_button = app.R.id.ripple_button;
    public static final int header_view = app.R.id.header_view;
    public static final int content_layout = app.R.id.content_layout;
    public static final int icon_view = app.R.id.icon_view;
    public static final int media_container = app.R.id.media_container;
    public static final int content_container = app.R.id.content_container;
    public static final int logo_view = app.R.id.logo_view;
    public static final int image_view = app.R.id.image_view;
}
