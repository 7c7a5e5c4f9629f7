package com.cyvaza.re.ui.activity.profile;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

/** The note's answer: kept, the user's monologue is the note and the page closes; refused, the answer is told. */
class NoteSubmitCallback implements ResponseListener {

	private final UpdateNoteActivity activity;

	NoteSubmitCallback(UpdateNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			return;
		}
		activity.userInfo.note = activity.note;
		if (UserSession.getLoginUser() != null) {
			UserSession.getLoginUser().monologue = activity.note;
		}
		ToastUtil.show("保存成功", false);
		activity.finish();
	}
}
