package com.cyvaza.re.ui.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.framework.sockets.protocols.group.ChatGroupMsgProtocol;
import com.cyvaza.re.cache.MessageStore;
import com.cyvaza.re.ui.chat.model.message.ChatMessage;
import com.cyvaza.re.util.ToastUtil;

import java.io.Serializable;

/**
 * The group socket's broadcasts to the room. A message ("com.cyvaza.re.action.group.msg", the
 * program's ChatGroupMsgProtocol): the server's acknowledgement of one's own (ack 1) marks it sent,
 * or failed with the server's message, found by its insk; another's message to this room shows as
 * theirs. The room's closing ("...group.leave") is told and closes the room.
 */
class ConversationReceiver extends BroadcastReceiver {

	private final ConversationGroupActivity activity;

	ConversationReceiver(ConversationGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cyvaza.re.action.group.msg".equals(action)) {
			Serializable extra = intent.getSerializableExtra("protocol");
			if (!(extra instanceof ChatGroupMsgProtocol) || ConversationGroupActivity.chatRoom == null) {
				return;
			}
			ChatGroupMsgProtocol protocol = (ChatGroupMsgProtocol) extra;
			int roomId = ConversationGroupActivity.chatRoom.roomId;
			if (protocol.ackCode == 1) {
				for (ChatMessage message : MessageStore.getMessages(roomId)) {
					if (protocol.ackMsg.sendMsg != null && message.getInsk() == protocol.ackMsg.sendMsg.time) {
						boolean sent = protocol.ackMsg.errorCode == 1;
						message.setStatus(sent ? 1 : 2);
						if (!sent && protocol.ackMsg.message != null && !protocol.ackMsg.message.isEmpty()) {
							ToastUtil.show(protocol.ackMsg.message, false);
						}
					}
				}
			} else if (protocol.receMsg.sendMsg != null && protocol.receMsg.sendMsg.type == roomId) {
				ChatMessage message = new ChatMessage();
				message.init(roomId, protocol.receMsg.sendMsg.status, String.valueOf(protocol.receMsg.uid),
						protocol.receMsg.sendMsg.content);
				message.setSenderName(protocol.receMsg.nickname);
				message.setStatus(1);
				MessageStore.getMessages(roomId).add(message);
			}
			activity.refreshMessages();
		} else if ("com.cyvaza.re.action.group.leave".equals(action)) {
			ToastUtil.show("聊天室已关闭", false);
			ConversationGroupActivity.leaving = true;
			activity.finish();
		} else {
			activity.refreshMessages();
		}
	}
}
