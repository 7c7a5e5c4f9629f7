package com.cyvaza.framework.notification.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyvaza.framework.notification.JY_NotificationHandler;

import syvelio.mage.MageContext;

/**
 * Shows the notices of one broadcast action as system notifications. A tap opens
 * {@link JY_NotificationHandler} with the notice's jump parameters ("scheme_params", JSON) and
 * its socket command ("cmd"), which routes it and reports the click.
 */
public abstract class NotificationHandler {

    static final String CHANNEL = "jy_messages";

    public abstract String getAction();

    public abstract void handle(Intent intent);

    /** Posts a notification under the id; the same id replaces the earlier one. */
    protected void notify(int id, String title, String text, String schemeParams, String cmd) {
        Context context = MageContext.getInstance().getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, JY_NotificationHandler.class)
                .putExtra("scheme_params", schemeParams)
                .putExtra("cmd", cmd)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
