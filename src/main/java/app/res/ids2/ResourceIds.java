/*
 * Copies R ids into nested holder classes: IdGroupThree has the activity_web layout, IdGroupFour
 * the crash_exit and crash_retry title and message strings, and ResourceIdConstants the view ids
 * progress_bar, error_layout, error_text, free_text, web_view, title_text, back_button and
 * title_bar. Each is a static final int set when its class loads.
 */
package app.res.ids2;

public final class ResourceIds {

    public static final class IdGroupThree {
        public static final int activity_web = app.R.layout.activity_web;
    }

    public static final class IdGroupFour {
        public static final int exitTitle = app.R.string.crash_exit_title;
        public static final int exitMessage = app.R.string.crash_exit_message;
        public static final int retryTitle = app.R.string.crash_retry_title;
        public static final int retryMessage = app.R.string.crash_retry_message;
    }

    public static final class ResourceIdConstants {
        public static final int progress_bar = app.R.id.progress_bar;
        public static final int error_layout = app.R.id.error_layout;
        public static final int error_text = app.R.id.error_text;
        public static final int free_text = app.R.id.free_text;
        public static final int web_view = app.R.id.web_view;
        public static final int title_text = app.R.id.title_text;
        public static final int back_button = app.R.id.back_button;
        public static final int title_bar = app.R.id.title_bar;
    }
}
