/*
 * Sets the chat channel identity and a default code of 2023, then calls the subclass parse from
 * the constructor, so parse can overwrite them.
 */
package com.cyvaza.push.notification.model

import org.json.JSONObject

abstract class PushNotification(json: JSONObject) : NotificationBean() {

    init {
        packageName = "com.cyvaza.im"
        displayName = "聊天信件"
        channelName = "聊天信件通知"
        code = 2023
        parse(json)
    }

    abstract fun parse(json: JSONObject)
}
