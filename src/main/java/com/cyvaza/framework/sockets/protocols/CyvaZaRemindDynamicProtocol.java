/*
 * Handles a reminder push. When ReminderManager holds no reminders, it returns null and changes
 * nothing. Otherwise it copies the present keys into a ReminderMessageBean and inserts or updates
 * that bean in the manager. It then dispatches an Intent carrying this protocol.
 */
package com.cyvaza.framework.sockets.protocols;

import android.content.Intent;

import syvelio.mage.log.Logger;

import com.cyvaza.framework.database.dao.ReminderManager;
import com.cyvaza.framework.db.data.ReminderMessageBean;
import com.cyvaza.framework.notification.NotificationDispatcher;
import com.cyvaza.utils.ChatTextFormatter;

import org.json.JSONObject;

/**
 * 佳缘提醒通知
 */
public class CyvaZaRemindDynamicProtocol extends SocketProtocol {

    public ReminderMessageBean reminderMessage;

    @Override
    public SocketProtocol parse(JSONObject data) {
        ReminderManager remindManager = ReminderManager.getInstance();
        // A null or empty reminder list skips the message entirely, and the caller receives null
        // instead of this.
        if (remindManager.getAll() == null || remindManager.getAll().size() == 0) { //列表为空时不处理
            return null;
        }

        reminderMessage = new ReminderMessageBean();
        // Each field is set only when its key exists, so absent keys leave the bean's own defaults
        // rather than optString's fallback.
        if (data.has("uid")) {
            reminderMessage.columnId = data.optString("uid");
        }
        if (data.has("id")) {
            reminderMessage.id = data.optString("id");
        }
        if (data.has("nickname")) {
            reminderMessage.columnName = data.optString("nickname");
        }
        if (data.has("pic")) {
            reminderMessage.pic = data.optString("pic");
        }
        if (data.has("content")) {
            reminderMessage.content = data.optString("content");
        }
        if (data.has("title")) {
            reminderMessage.title = data.optString("title");
        }
        if (data.has("ctime")) {
            reminderMessage.ctime = data.optLong("ctime");
        }
        if (data.has("linkcontent")) {
            reminderMessage.linkcontent = data.optString("linkcontent");
        }
        // Link and go are always derived by ChatTextFormatter from the whole object, whatever keys
        // are present.
        reminderMessage.link = ChatTextFormatter.parseLink(data);
        reminderMessage.go = ChatTextFormatter.parseGo(data);

        // A null query result leads to insert; any other result leads to update with the new bean.
        if (remindManager.query(reminderMessage) == null) {
            Logger.debug("Coder", "insertReminderMessage");
            remindManager.insert(reminderMessage);
        } else {
            Logger.debug("Coder", "updateReminderMessage");
            remindManager.update(reminderMessage);
        }

        Intent intent = new Intent(getAction());
        intent.putExtra("protocol", this);
        NotificationDispatcher.getInstance().dispatch(intent);

        return this;
    }

    @Override
    public String getAction() {
        return "com.cyvaza.re.action.cyvaza.remind.dynamic";
    }

}
