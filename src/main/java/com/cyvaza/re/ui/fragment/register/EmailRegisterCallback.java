package com.cyvaza.re.ui.fragment.register;

import android.content.Intent;

import com.cyvaza.j_libs.core.ActivityRouter;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.re.util.ToastUtil;

/**
 * The e-mail checked: free, the profile page of the register opens (route 113000) with the
 * address, password and nickname; taken or wrong, the answer is told. The page can be submitted again.
 */
class EmailRegisterCallback implements ResponseListener {

	private final RegisterEmailFragment fragment;

	EmailRegisterCallback(RegisterEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object result) {
		fragment.handler.sendEmptyMessage(0);
		if (result == null) {
			ToastUtil.show("网络不给力，请稍后再试", false);
			return;
		}
		ResponseResult answer = (ResponseResult) result;
		if (answer.code != 1) {
			ToastUtil.show(answer.msg, false);
			return;
		}
		Intent intent = new Intent().putExtra("isPhone", false).putExtra("email", fragment.email)
				.putExtra("password", fragment.password).putExtra("nickname", fragment.nickname);
		ActivityRouter.getInstance().navigate(fragment.getActivity(), 113000, intent);
	}
}
