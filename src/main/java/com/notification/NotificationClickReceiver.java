/*
 * Subclasses com.app.NotificationClickReceiver without change, so the same receiver is reachable
 * under this package.
 */
package com.notification;

public class NotificationClickReceiver extends com.app.NotificationClickReceiver {
}
