package com.cyvaza.re.ui.activity;

import com.cyvaza.re.util.Notice;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/** A web register page's verification text: each message received is handed to its script (webRegist, smsContent). */
class WebListenerCallback implements Notice {

	private final BaseWebActivity$WebRegist regist;

	WebListenerCallback(BaseWebActivity$WebRegist regist) {
		this.regist = regist;
	}

	@Override
	public void onMessage(String content) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("smsContent", content);
		EventBus.getDefault().post(params, "webRegist");
	}
}
