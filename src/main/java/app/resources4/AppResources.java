/*
 * Copies R ids into nested classes; go by the values, not the class names: Mipmap holds the
 * notification and toast layouts, Dimen the drawable DownloadWorker passes to
 * NotificationHelper.show as its icon, and Drawable four notification view ids.
 */
package app.resources4;

public class AppResources {

    public static class Mipmap {
        public static final int notification_layout = app.R.layout.notification_layout;
        public static final int toast_layout = app.R.layout.toast_layout;
    }

    public static class Dimen {
        public static final int notification_small_icon = app.R.drawable.notification_small_icon;
    }

    public static class Drawable {
        public static final int notification_icon = app.R.id.notification_icon;
        public static final int notification_title = app.R.id.notification_title;
        public static final int notification_message = app.R.id.notification_message;
        public static final int notification_progress = app.R.id.notification_progress;
    }
}
