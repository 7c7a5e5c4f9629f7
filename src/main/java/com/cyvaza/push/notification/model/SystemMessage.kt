/*
 * Builds a system-channel notification whose constructor calls parse; the shared fields are read
 * and code is fixed to 2023. Subclasses call super.parse first, so their own values land after
 * these.
 */
package com.cyvaza.push.notification.model

import syvelio.mage.utils.JsonUtil
import org.json.JSONObject

open class SystemMessage(json: JSONObject) : NotificationBean() {

    init {
        parse(json)
    }

    open fun parse(json: JSONObject) {
        goAction = json.optString("go")
        link = json.optString("link")
        content = json.optString("content")
        uid = JsonUtil.getString("uid", json)

        title = json.optString("title")

        msgType = json.optString("msgtype")

        picUrl = json.optString("right_pic_url")

        code = 2023
    }
}
