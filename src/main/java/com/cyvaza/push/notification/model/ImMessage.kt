/*
 * Parses an IM push into PushNotification fields, reading the sender from "from" and the type from
 * lowercase "msgtype". optString gives "" for absent keys, so missing fields end up empty rather
 * than null.
 */
package com.cyvaza.push.notification.model

import android.text.TextUtils
import syvelio.mage.utils.JsonUtil
import org.json.JSONObject

open class ImMessage(json: JSONObject) : PushNotification(json) {
    override fun parse(json: JSONObject) {
        from = JsonUtil.getString("from", json)
        if (from.isNotEmpty() && TextUtils.isDigitsOnly(from)) fromId = from.toInt()
        goAction = json.optString("go")
        link = json.optString("link")
        content = json.optString("content")
        uid = JsonUtil.getString("uid", json)

        title = json.optString("title")

        msgType = json.optString("msgtype")

        picUrl = json.optString("right_pic_url")
    }
}
