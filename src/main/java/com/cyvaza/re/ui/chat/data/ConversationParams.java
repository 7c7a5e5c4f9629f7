package com.cyvaza.re.ui.chat.data;

import com.cyvaza.re.data.beans.HotGroupInfo;
import com.cyvaza.re.data.beans.TopicOption;

import java.util.List;

/** What the group room (ConversationGroupActivity) is opened with: its room and the topic's options. */
public class ConversationParams {

	public static HotGroupInfo group;
	public static List<TopicOption> topicOptions;
}
