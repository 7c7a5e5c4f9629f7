/*
 * Shows only SystemMessage beans, with no user or foreground checks, and passes their go, uid and
 * link fields on as click parameters.
 */
package com.cyvaza.push.notification.handler

import com.cyvaza.push.notification.bean.NotificationBean
import com.cyvaza.push.notification.bean.SystemMessage

class SystemNotificationHandler : NotificationHandler() {

    override fun shouldShow(bean: NotificationBean): Boolean {
        if (bean !is SystemMessage) return false
        return show(bean)
    }

    override fun putExtras(bean: NotificationBean, map: MutableMap<String, Any?>) {
        if (bean is SystemMessage) {
            map["go"] = bean.go
            map["uid"] = bean.uid
            map["link"] = bean.link
        }
    }
}
