package com.cyvaza.re.ui.chat.activity;

import android.content.DialogInterface;

import com.cyvaza.j_libs.manager.SocketManager;
import com.cyvaza.re.ui.chat.model.message.ChatMessage;
import com.cyvaza.re.ui.chat.model.message.impl.PendingMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message to send, confirmed: it shows in the room (sending), then a text goes out on the group
 * socket (cmd 2013, "to" the room, with its insk, which the server's acknowledgement returns) and a
 * picture or voice message is uploaded. Not sent (no socket): it shows as failed.
 */
class SendConfirmListener implements DialogInterface.OnClickListener {

	private final ConversationGroupActivity activity;
	private final ChatMessage message;

	SendConfirmListener(ConversationGroupActivity activity, ChatMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (message == null) {
			return;
		}
		if (message instanceof PendingMessage) {
			activity.onMessageAdded((PendingMessage) message);
		}
		if (message.getType() == 6 || message.getType() == 8) {
			activity.uploadFileMessage(message.getContent(), message);
		} else {
			try {
				String frame = new JSONObject().put("cmd", 2013).put("to", String.valueOf(message.getRoomId()))
						.put("msgtype", message.getType()).put("chatmsg", message.getContent())
						.put("insk", message.getInsk()).toString();
				if (!SocketManager.getInstance().send("groupSocket", frame)) {
					message.setStatus(2);
				}
			} catch (JSONException e) {
				message.setStatus(2);
			}
		}
		activity.refreshMessages();
	}
}
