/*
 * Parses a page of conversation profiles. Each parsed conversation's nickname and avatar are
 * copied onto the matching entry in ConversationCache, matched by indexOf and so by
 * Conversation.equals. Conversations not already cached are kept only in the conversations field.
 */
package com.cyvaza.framework.sockets.protocols;

import com.cyvaza.framework.cache.ConversationCache;
import com.cyvaza.framework.db.data.Conversation;
import com.cyvaza.utils.ChatTextFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestChatProfileProtocol extends SocketProtocol {
	public ArrayList<Conversation> conversations;
	public int pageNum = 1;
	
	@Override
	public SocketProtocol parse(JSONObject data) {
		pageNum = 1;
		conversations = ChatTextFormatter.parseConversationList(data);
		
		//聊过的列表更新
		List<Conversation> existedList = ConversationCache.getInstance().getConversations();
		// If either list is null, the merge is skipped without error. Only existing cache entries
		// are changed; nothing is added.
		if(existedList != null && conversations != null)
		{
			for (Conversation conversation : conversations) {
				int index = existedList.indexOf(conversation);
				if(index > -1)
					existedList.get(index).setNickAndAvatar(conversation);
			}
		}
		return this;
	}

	@Override
	public String getAction() {
		return "com.cyvaza.re.action.requestprofile";
	}
}
