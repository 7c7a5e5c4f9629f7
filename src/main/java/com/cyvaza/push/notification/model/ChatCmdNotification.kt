/*
 * Parses a chat command push on top of SystemMessage. super.parse first sets the base fields and
 * code 2023, then this overwrites code with the "cmd" integer and takes sender, avatar, nickname
 * and message from chat keys.
 */
package com.cyvaza.push.notification.model

import syvelio.mage.utils.JsonUtil
import org.json.JSONObject

 class ChatCmdNotification(json: JSONObject) : SystemMessage(json) {
    override fun parse(json: JSONObject) {
        super.parse(json)
        code = JsonUtil.getInt("cmd", json)
        from = JsonUtil.getString("from", json)
        picUrl = JsonUtil.getString("from_avatar", json)
        title = JsonUtil.getString("nick", json)
        content = JsonUtil.getString("msg", json)
    }

}
