package com.cyvaza.framework.notification;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.framework.receivers.NotificationReceiver;

import syvelio.mage.MageContext;

/**
 * Hands a notice that the socket received (chat message, push notice ...) to
 * {@link NotificationReceiver} as a broadcast, which decides whether and how it is shown.
 */
public class NotificationDispatcher {

    private static final NotificationDispatcher instance = new NotificationDispatcher();

    public static NotificationDispatcher getInstance() {
        return instance;
    }

    public void dispatch(Intent intent) {
        Context context = MageContext.getInstance().getContext();
        context.sendBroadcast(new Intent(intent).setClass(context, NotificationReceiver.class));
    }
}
