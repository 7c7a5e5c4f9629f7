/*
 * Broadcast receiver that branches on three actions: server offline messages, chat messages and an
 * unzip broadcast. Only the chat branch reads anything, taking the ChatMessage out of the
 * serialized ChatInfoProtocol2 stored under the "protocol" extra.
 */
package com.cyvaza.re.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.re.data.beans.ChatMessage;
import com.cyvaza.re.net.socket.protocol.ChatInfoProtocol2;

public class ConversationMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.cyvaza.re.action.uidofflinemsg".equals(action)) {
			//服务器离线消息
		} else if ("com.cyvaza.re.action.chat_info".equals(action)) {
			// 聊天消息
			if (intent.hasExtra("protocol")) {
				ChatInfoProtocol2 protocol2 = (ChatInfoProtocol2) intent.getSerializableExtra("protocol");
				if(protocol2 != null) {
					ChatMessage item = protocol2.message;
				}
			}

		} else if ("action.brocast.unzip.express".equals(action)) {
		}
	}
}
