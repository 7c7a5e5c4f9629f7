package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.network.api.MailApi;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * The admin mails to the user whose sender's name holds a keyword ("Api/Mail/search", named by us):
 * the answer's data is a {@link MailApi.MailPage} of MailInfo, newest first.
 */
public class MailSearchRequest extends LibRequest {

	public MailSearchRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void search(String keyword) {
		addParam("token", UserSession.getToken());
		addParam("keyword", keyword);
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Mail/search";
	}

	@Override
	public Object parseData(JSONObject answer) {
		return MailApi.MailPage.of(answer.optJSONObject("data"));
	}
}
