package com.cyvaza.framework.notification;

import android.content.Intent;

/**
 * The name the baihe chat protocol posts its notices under: they go the same way as
 * {@link NotificationDispatcher}'s.
 */
public class NotificationCenter {

    private static final NotificationCenter instance = new NotificationCenter();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public void post(Intent intent) {
        NotificationDispatcher.getInstance().dispatch(intent);
    }
}
