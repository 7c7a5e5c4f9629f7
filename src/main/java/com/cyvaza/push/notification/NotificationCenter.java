/*
 * Singleton that offers each incoming notification to its handlers in a fixed order and stops at
 * the first one that accepts it. It then sends the server a statistics request saying whether the
 * notification was shown. It also keeps a list of pending notifications, which enqueue adds to
 * under a write lock.
 */
package com.cyvaza.push.notification;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.push.notification.model.NotificationBean;
import com.cyvaza.push.notification.handler.MessageNotificationHandler;
import com.cyvaza.push.notification.handler.NotificationHandler;
import com.cyvaza.push.notification.handler.SystemNotificationHandler;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 通知中心
 */
public class NotificationCenter {

    public static final String TAG = "Notification";
    /**
     * Guards the additions made to pendingMessages in enqueue.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final List<NotificationHandler> handlers = new LinkedList<>();
    private final List<NotificationBean> pendingMessages = new LinkedList<>();

    /**
     * Holder-class idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that construction happen only once across threads.
     */
    private static class SingletonHolder {
        private static final NotificationCenter INSTANCE = new NotificationCenter();
    }

    public static NotificationCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NotificationCenter() {
        // Order matters: a notification that both handlers would accept goes to the message
        // handler, because dispatch stops at the first handler that returns true.
        handlers.add(new MessageNotificationHandler());
        handlers.add(new SystemNotificationHandler());
    }

    public void dispatch(NotificationBean messageData) {
        // Stays false when no handler accepts, and that is reported as not shown.
        boolean result = false;

        for (NotificationHandler handler : handlers) {
            result = handler.shouldShow(messageData);
            if (result) {
                break;
            }
        }

        // Runs for every dispatched notification, shown or not, so the server gets one report per
        // dispatch.
        reportStatistics(messageData, result);
    }

    /**
     * 缓存某条推送数据
     */
    public void enqueue(NotificationBean messageData) {
        lock.writeLock().lock();
        pendingMessages.add(messageData);
        lock.writeLock().unlock();
    }

    /**
     * 获得所有缓存
     */
    public List<NotificationBean> getPendingMessages() {
        // Returns the internal list itself, so later enqueue calls appear in what callers hold.
        return pendingMessages;
    }

    public void reportStatistics(NotificationBean messageData, boolean result) {
        // isdisplay is "1" when a handler accepted the notification and "2" otherwise. type is
        // fixed at "1", and cmd is converted to a string with String.valueOf.
        JYRequest request = RequestFactory.create()
                .setSilent(true)
                .setTag(NotificationCenter.class.getName())
                .setUrl(ApiUrls.PUSH_GETUI_REBACK_URL)
                .setRequestDesc("通知消息的统计")
                .addParam("go", messageData.getGo())
                .addParam("uid", LoginCache.getUser().uid)
                .addParam("link", messageData.getLink())
                .addParam("title", messageData.getTitle())
                .addParam("content", messageData.getContent())
                .addParam("isdisplay", result ? "1" : "2")
                .addParam("type", "1")
                .addParam("pushtype", messageData.getPushType())
                .addParam("cmd", String.valueOf(messageData.getCmd()))
                .addParam("msgtype", messageData.getMsgType());
        request.execute();
    }
}
