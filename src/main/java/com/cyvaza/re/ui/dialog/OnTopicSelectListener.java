package com.cyvaza.re.ui.dialog;

import com.cyvaza.re.data.beans.TopicOption;

/** Hears the option picked in a topic dialog. */
public interface OnTopicSelectListener {

	void onTopicSelected(TopicOption option);
}
