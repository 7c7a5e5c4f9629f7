package com.cyvaza.re.network.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * The mail box's requests for the logged-in user (paths named by us): a mail of one's own box read
 * whole ("Api/Mail/detail", the answer's data a {@link MailInfo}; the backend marks it read).
 */
public class MailApi {

	protected final Context context;
	protected final ResponseListener listener;

	public MailApi(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void getMailDetail(String msgId) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/detail";
			}

			@Override
			public Object parseData(JSONObject answer) {
				JSONObject data = answer.optJSONObject("data");
				return data == null ? null : MailInfo.from(data);
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("msgid", msgId);
		AppConfig.getInstance().execute(request);
	}
}
