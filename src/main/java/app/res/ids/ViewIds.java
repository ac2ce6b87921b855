/*
 * Holds the quota_message and quota_confirm view ids as static fields.
 */
package app.res.ids;

public final class ViewIds {
    public static final int messageId = app.R.id.quota_message;
    public static final int confirmId = app.R.id.quota_confirm;
}
