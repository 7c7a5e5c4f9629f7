package com.cyvaza.re.ui.activity.msg;

import android.view.View;
import android.widget.CheckBox;

/**
 * The video chat settings page's back button: the options ticked are kept (one '0' or '1' an
 * option, in the page's order), and the answer closes the page.
 */
class TitleClickListener implements View.OnClickListener {

	private final ConversationSettingVideoActivity activity;

	TitleClickListener(ConversationSettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringBuilder flag = new StringBuilder();
		for (CheckBox option : new CheckBox[] { activity.firstOption, activity.secondOption, activity.thirdOption,
				activity.fourthOption, activity.fifthOption }) {
			flag.append(option.isChecked() ? '1' : '0');
		}
		ConversationSettingVideoActivity.access$1700(activity, flag.toString());
	}
}
