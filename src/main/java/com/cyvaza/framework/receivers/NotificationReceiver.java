/*
 * Filters push-notification broadcasts by a settings switch and the local hour, then passes the
 * intent to every registered handler whose action equals the intent's action.
 */
package com.cyvaza.framework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.notification.handlers.NotificationHandler;
import com.cyvaza.framework.notification.handlers.PrimaryNotificationHandler;
import com.cyvaza.framework.notification.handlers.SecondaryNotificationHandler;
import com.cyvaza.utils.ExpressLayoutConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 推送通知广播接收者
 */

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Static and filled once when the class loads, so every receiver instance shares the same two
     * handlers in this order.
     */
    private static final List<NotificationHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new PrimaryNotificationHandler());
        handlers.add(new SecondaryNotificationHandler());
    }

    // Notifications are only handled between 9:00 and 21:00
    public boolean isWithinNotifyHours() {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The start hour is inclusive and the end hour exclusive: 9:00 and 20:59 pass, while 21:00
        // and 8:59 do not.
        if (hour < 21 && hour >= 9) {
            return true;
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Disabled notifications or a time outside the window drop the broadcast before the action
        // is even read.
        if (!ExpressLayoutConfig.isNotifyEnabled() || !isWithinNotifyHours()) {
            return;
        }

        String action = intent.getAction();
        if (StringUtils.isEmpty(action)) {
            return;
        }

        // There is no break after a match, so more than one handler can act on the same intent.
        for (NotificationHandler handler : handlers) {
            if (action.equals(handler.getAction())) {
                handler.handle(intent);
            }
        }

    }

}
