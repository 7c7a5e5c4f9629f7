/*
 * Fills PushNotification fields from a chat payload whose sender is under "fromUid". The type key
 * is camel-case "msgType", unlike the lowercase "msgtype" that ImMessage reads.
 */
package com.cyvaza.push.notification.model

import android.text.TextUtils
import syvelio.mage.utils.JsonUtil
import org.json.JSONObject

 class ChatUidNotification(json: JSONObject) : PushNotification(json) {
    override fun parse(json: JSONObject) {
        from = JsonUtil.getString("fromUid", json)
        // For "1024", fromId becomes 1024; for "" or "u1024", it keeps its default of -1.
        if (from.isNotEmpty() && TextUtils.isDigitsOnly(from)) fromId = from.toInt()
        goAction = json.optString("go")
        link = json.optString("link")
        content = json.optString("content")
        uid = JsonUtil.getString("uid", json)

        title = json.optString("title")

        msgType = json.optString("msgType")

        picUrl = json.optString("right_pic_url")
    }
}
