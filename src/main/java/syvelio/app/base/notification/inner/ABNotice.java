package syvelio.app.base.notification.inner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * A notice of the app shown as a system notification: title, text, ticker, icon, its id and tag,
 * and the action (an intent action) that a tap sends.
 *
 * @param <T> the data the notice carries
 */
public class ABNotice<T> {

    static final String CHANNEL_ID = "ab_notice";

    private String title;
    private String content;
    private String iconUrl;
    private int notifyId;
    private int iconResId;
    private String ticker;
    private String action;
    private String tag;
    private int noticeType;
    private int duration;
    private String linkUrl;
    private String jumpParams;
    private String extra;

    /** The live notices' kind, how long they stay (-1: until tapped), the page a tap opens and their data. */
    public ABNotice<T> setNoticeType(int noticeType) {
        this.noticeType = noticeType;
        return this;
    }

    public ABNotice<T> setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ABNotice<T> setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public ABNotice<T> setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
        return this;
    }

    public ABNotice<T> setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ABNotice<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    public ABNotice<T> setContent(String content) {
        this.content = content;
        return this;
    }

    public ABNotice<T> setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ABNotice<T> setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    /** An icon of -1 (or 0) is the app's own icon. */
    public ABNotice<T> setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public ABNotice<T> setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public ABNotice<T> setAction(String action) {
        this.action = action;
        return this;
    }

    public ABNotice<T> setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void show(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "notice", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setContentTitle(title).setContentText(content).setTicker(ticker).setAutoCancel(true)
                .setSmallIcon(iconResId > 0 ? iconResId : context.getApplicationInfo().icon);
        if (action != null && !action.isEmpty()) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE));
        } else if (linkUrl != null && !linkUrl.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(linkUrl)).setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        if (duration > 0 && Build.VERSION.SDK_INT >= 26) {
            builder.setTimeoutAfter(duration);
        }
        manager.notify(tag, notifyId, builder.build());
    }
}
