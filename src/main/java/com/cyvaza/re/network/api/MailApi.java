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
 * letters between the user and another ("Api/Mail/letters", a {@link MailPage}, oldest first), a
 * letter sent to another ("Api/Mail/send") and a mail deleted from a box ("Api/Mail/delete"); the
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

	/** The letters between the user and toUid, both ways, oldest first (a MailPage). */
	public void getMails(long toUid) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/letters";
			}

			@Override
			public Object parseData(JSONObject answer) {
				return MailPage.of(answer.optJSONObject("data"));
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("touid", toUid);
		AppConfig.getInstance().execute(request);
	}

	/**
	 * A letter to toUid (replyTo: the received letter it answers, or null); selfPay: the sender pays
	 * for it to be read; readerPays: the receiver pays to read it.
	 */
	public void sendMail(long toUid, String text, String replyTo, boolean selfPay, boolean readerPays) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/send";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("touid", toUid);
		request.addParam("content", text);
		request.addParam("msgid", replyTo == null ? "" : replyTo);
		request.addParam("self_pay", selfPay ? 1 : 0);
		request.addParam("reader_pays", readerPays ? 1 : 0);
		AppConfig.getInstance().execute(request);
	}

	/** The mail msgId deleted from the user's box ("inbox" or "outbox"). */
	public void deleteMail(String msgId, String box) {
		deleteMail(msgId, box, false);
	}

	/** {@link #deleteMail(String, String)}; withConversation deletes all that box's mails with the same user. */
	public void deleteMail(String mailId, String box, boolean withConversation) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Mail/delete";
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("msgid", mailId);
		request.addParam("box", box);
		request.addParam("all", withConversation ? 1 : 0);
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
