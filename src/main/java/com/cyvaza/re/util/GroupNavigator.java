package com.cyvaza.re.util;

import android.content.Context;

import com.cyvaza.re.data.beans.HotGroupInfo;

/** Enters a chat room from a page of part re: the group room with the room (ConversationParams). */
public class GroupNavigator {

	public static void enterGroup(Context context, HotGroupInfo room) {
		com.cyvaza.re.ui.chat.data.ConversationParams.group = room;
		com.cyvaza.re.ui.chat.data.ConversationParams.topicOptions = null;
		com.cyvaza.j_libs.core.ActivityRouter.getInstance().navigate(context, 265000,
				new android.content.Intent().putExtra("countDown", "0"));
	}
}
