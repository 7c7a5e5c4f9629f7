package com.cyvaza.re.ui.chat.topic;

import com.cyvaza.re.data.beans.TopicOption;

import java.util.List;

/** The topic options of the room being shown, for its settings page. */
public class TopicOptionStore {

	public static List<TopicOption> options;
}
