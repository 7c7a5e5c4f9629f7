package com.cyvaza.push.notification;

/**
 * The notification queue under the name the notification handler calls: the one NotificationCenter.
 */
public final class JYNotificationManager {

    private JYNotificationManager() {
    }

    public static NotificationCenter getInstance() {
        return NotificationCenter.getInstance();
    }
}
