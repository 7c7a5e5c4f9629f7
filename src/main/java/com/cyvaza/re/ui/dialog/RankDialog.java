package com.cyvaza.re.ui.dialog;

import android.content.Context;

import com.cyvaza.re.data.beans.TopicOption;

import java.util.List;

/** The topic dialog the room opens while the user has not chosen an option ({@link TopicOptionDialog}). */
public class RankDialog extends TopicOptionDialog {

	public RankDialog(Context context, boolean cancelable, String title, List<TopicOption> options,
			OnTopicSelectListener listener) {
		super(context, cancelable, title, options, listener);
	}
}
