package com.cyvaza.re.network.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The mail box's requests for the logged-in user (paths named by us): a mail of one's own box read
 * whole ("Api/Mail/detail", the answer's data a {@link MailInfo}; the backend marks it read); the
 * lists' answers are {@link MailPage}s.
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

	/** A page of mails (MailInfo) of the answer's data ("list"), and whether pages follow it ("more" 1). */
	public static class MailPage extends ArrayList<MailInfo> {
		private static final long serialVersionUID = 1L;
		public boolean more;

		public static MailPage of(JSONObject data) {
			MailPage page = new MailPage();
			JSONArray rows = data == null ? null : data.optJSONArray("list");
			for (int i = 0; rows != null && i < rows.length(); i++) {
				page.add(MailInfo.from(rows.optJSONObject(i)));
			}
			page.more = data != null && data.optInt("more") == 1;
			return page;
		}
	}
}
