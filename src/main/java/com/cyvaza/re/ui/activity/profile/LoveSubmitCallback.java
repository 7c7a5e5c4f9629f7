package com.cyvaza.re.ui.activity.profile;

import android.app.Activity;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;

import java.util.Map;

/** The heart's standard page's submit: kept, its fields are the user's and the page closes; refused, the answer is told.
 * The mate, family and friend pages' callbacks hand their page and fields to the same handling. */
class LoveSubmitCallback implements ResponseListener {

	private final Activity activity;
	private final Map<String, String> params;

	LoveSubmitCallback(UpdateLoveInfoActivity activity) {
		this(activity, activity.params);
	}

	LoveSubmitCallback(Activity activity, Map<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null || ((ResponseResult) result).code != 1) {
			ToastUtil.show(result == null ? "网络不给力，请稍后再试" : ((ResponseResult) result).msg, false);
			return;
		}
		UserSession.saveProfileFields(params);
		ToastUtil.show("保存成功", false);
		activity.finish();
	}
}
