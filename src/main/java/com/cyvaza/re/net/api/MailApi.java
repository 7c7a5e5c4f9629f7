package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.Mail;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * {@link com.cyvaza.re.network.api.MailApi}, with the outbox's requests (paths named by us): a page
 * of the mails one sent ("Api/Mail/outbox", the answer's data a {@link Page} of {@link Mail}, newest
 * first); a mail deleted from one's box is the base's deleteMail ("Api/Mail/delete").
 */
public class MailApi extends com.cyvaza.re.network.api.MailApi {

	/** A page of a mail box, and whether pages follow it. */
	public static class Page extends ArrayList<Mail> {
		private static final long serialVersionUID = 1L;
		public boolean more;
	}

	public MailApi(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void loadOutbox(int page) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/outbox";
			}

			@Override
			public Object parseData(JSONObject answer) {
				JSONObject data = answer.optJSONObject("data");
				JSONArray rows = data == null ? null : data.optJSONArray("list");
				Page mails = new Page();
				for (int i = 0; rows != null && i < rows.length(); i++) {
					mails.add(Mail.from(rows.optJSONObject(i)));
				}
				mails.more = data != null && data.optInt("more") == 1;
				return mails;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("page", page);
		AppConfig.getInstance().execute(request);
	}
}
