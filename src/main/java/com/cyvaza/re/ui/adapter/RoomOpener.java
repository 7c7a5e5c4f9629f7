package com.cyvaza.re.ui.adapter;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.ui.chat.data.ConversationParams;

/** Enters a chat room: the group room's page (route 265000) with the room, no speaking wait ("countDown" 0). */
class RoomOpener {

	static void open(Context context, HotGroupInfo room) {
		ConversationParams.group = room;
		ConversationParams.topicOptions = null;
		ActivityRouter.getInstance().navigate(context, 265000, new Intent().putExtra("countDown", "0"));
	}
}
