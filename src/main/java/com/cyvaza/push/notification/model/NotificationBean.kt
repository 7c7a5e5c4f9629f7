package com.cyvaza.push.notification.model

import android.graphics.Bitmap

open class NotificationBean {
    companion object{
        const val TYPE_CODE_1 = "1"
        const val TYPE_CODE_2 = "2"
    }
    /**
     * Defaults describe a system notification; PushNotification overrides the names and code.
     */
    var packageName = "com.cyvaza.sys"
    var displayName = "系统通知"
    var channelName = "示例应用系统通知"
    var title = "示例应用"
    var content: String? = null
    var picUrl: String? = null
    var largeIcon: Bitmap? = null
    var goAction = ""
    var link = ""
    var uid = ""
    var code = 0
    var fromId = -1
    var from = ""
    var msgType = ""
    var flag = "0"
    var id = 0
    var pushChannel = ""

    /*
     * The same values under the names the notification handlers read (no field of their own):
     * the channel's id and description, the picture, the link's go and the command code.
     */
    val channelId: String get() = packageName
    val channelDescription: String get() = displayName
    val imageUrl: String? get() = picUrl
    val go: String get() = goAction
    val cmd: Int get() = code
    val pushType: String get() = pushChannel
    /** The chat user a letter notification comes from, under the name the chat page checks. */
    val targetUid: String get() = from
}
