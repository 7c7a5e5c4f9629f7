package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * {@link com.cyvaza.re.network.api.MailApi}, with the admin mails' requests (paths named by us): a
 * page of the admins' mails to the user ("Api/Mail/adminList", the answer's data a
 * {@link com.cyvaza.re.network.api.MailApi.MailPage} of MailInfo, newest first), and a reply to one
 * ("Api/Mail/reply": to its sender, about that mail).
 */
public class MailApi extends com.cyvaza.re.network.api.MailApi {

	public MailApi(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void requestList(int page) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/adminList";
			}

			@Override
			public Object parseData(JSONObject answer) {
				return MailPage.of(answer.optJSONObject("data"));
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("page", page);
		AppConfig.getInstance().execute(request);
	}

	public void sendReply(String msgId, long senderUid, int mailType) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/reply";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("msgid", msgId);
		request.addParam("touid", senderUid);
		request.addParam("mailtype", mailType);
		AppConfig.getInstance().execute(request);
	}
}
