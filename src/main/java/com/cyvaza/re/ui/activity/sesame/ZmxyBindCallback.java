package com.cyvaza.re.ui.activity.sesame;

import android.content.Context;
import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ToastUtil;

import org.json.JSONObject;

/**
 * The mobile's binding (ActiveSesameCreditActivity): once the backend keeps it, its answer's
 * authorisation parameters go to the credit SDK's authorisation; a refusal or the SDK's error is
 * told in a toast. The SDK here is a stand-in that never completes an authorisation, and the page's
 * own submit of a completed one is private to it.
 */
class ZmxyBindCallback implements ResponseListener, ICreditListener {

	private final ActiveSesameCreditActivity activity;
	private final Context context;

	ZmxyBindCallback(ActiveSesameCreditActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResponse(Object result) {
		DialogUtil.dismiss();
		ResponseResult answer = (ResponseResult) result;
		if (answer == null || answer.code != 1 || !(answer.data instanceof JSONObject)) {
			ToastUtil.show(answer == null || answer.msg == null || answer.msg.isEmpty() ? "网络不给力，请稍后再试" : answer.msg, false);
			return;
		}
		JSONObject data = (JSONObject) answer.data;
		activity.creditApp.authenticate(activity, data.optString("appId"), null, data.optString("params"),
				data.optString("sign"), null, this);
	}

	@Override
	public void onComplete(Bundle successInfo) {
		ToastUtil.show("授权完成", false);
	}

	@Override
	public void onError(Bundle errorInfo) {
		ToastUtil.show("芝麻信用授权失败：" + errorInfo.getString("error"), false);
	}

	@Override
	public void onCancel() {
	}
}
