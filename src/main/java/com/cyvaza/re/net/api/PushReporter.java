package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/** Reports a push: how it was shown (isdisplay), its kind and texts, to "Api/Push/report" (named by us). */
public class PushReporter extends LibRequest {

	public PushReporter(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Push/report";
	}

	public void report(String go, String link, String title, String content, String isdisplay, String type,
			String pushtype, String cmd, String msgtype) {
		addParam("token", UserSession.getToken());
		addParam("go", go);
		addParam("link", link);
		addParam("title", title);
		addParam("content", content);
		addParam("isdisplay", isdisplay);
		addParam("type", type);
		addParam("pushtype", pushtype);
		addParam("cmd", cmd);
		addParam("msgtype", msgtype);
		send();
	}
}
