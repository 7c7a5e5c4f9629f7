/*
 * Decides whether an incoming push is shown. Only PushNotification beans pass, and a bean
 * addressed to another logged-in user is dropped. A foreground activity may also veto it before
 * the shared show path posts it.
 */
package com.cyvaza.push.notification.handler

import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.pagetrack.PageTracker
import com.cyvaza.push.notification.bean.ImMessage
import com.cyvaza.push.notification.bean.NotificationBean
import com.cyvaza.push.notification.bean.PushNotification

class MessageNotificationHandler : NotificationHandler() {

    override fun shouldShow(bean: NotificationBean): Boolean {
        if (bean !is PushNotification) return false
        val user = LoginCache.getCurrentUser()
        // The uid check applies only when the bean names a uid and someone is logged in; an empty
        // uid or no user lets the bean through.
        if (bean.uid.isNotEmpty() && user != null) {
            if (user.uid != bean.uid) return false
        }
        if (!PageTracker.getInstance().isInBackground) {
            // 用户在前台
            val activity = PageTracker.getInstance().currentActivity
            // Only the activity currently in front is asked, and while the app is in the
            // background no interceptor is consulted.
            if (activity is BeanInterceptor) {
                if (!activity.accept(bean)) return false
            }
        }
        return show(bean)
    }

    override fun putExtras(bean: NotificationBean, map: MutableMap<String, Any?>) {
        if (bean is ImMessage) {
            // These keys end up in the scheme_params JSON that the base class attaches to the tap
            // intent.
            map["go"] = bean.go
            map["uid"] = bean.uid
            map["link"] = bean.link
        }
    }

    interface BeanInterceptor {
        fun accept(bean: PushNotification): Boolean
    }
}
