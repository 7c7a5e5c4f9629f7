package com.cyvaza.re.ui.activity.msg;

import android.widget.CheckBox;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONObject;

/**
 * The user's video chat settings (the profile's field 256, one '0' or '1' an option in the page's
 * order) ticked on the page; none kept yet ticks the first, "no video chats".
 */
class UserInfoCallback implements ResponseListener {

	private final ConversationSettingVideoActivity activity;

	UserInfoCallback(ConversationSettingVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		ResponseResult answer = ToastUtil.answerOf(result);
		if (answer == null || !(answer.data instanceof JSONObject)) {
			return;
		}
		String flag = ((JSONObject) answer.data).optString("256", "10000");
		CheckBox[] options = { activity.firstOption, activity.secondOption, activity.thirdOption,
				activity.fourthOption, activity.fifthOption };
		for (int i = 0; i < options.length; i++) {
			options[i].setChecked(i < flag.length() && flag.charAt(i) == '1');
		}
	}
}
