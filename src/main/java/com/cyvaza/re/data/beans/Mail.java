package com.cyvaza.re.data.beans;

import org.json.JSONObject;

/** A row of a mail box's list (the outbox: the user written to, the mail's start and time). */
public class Mail {

	public String mailId;
	/** The other user of the mail (the receiver, in the outbox). */
	public long userId;
	public String nickname;
	public String title;
	public String content;
	public String time;

	/** A row from the answer's JSON (the fields under the names the backend gives them). */
	public static Mail from(JSONObject json) {
		Mail mail = new Mail();
		mail.mailId = json.optString("msgid");
		mail.userId = json.optLong("uid");
		mail.nickname = json.optString("nickname");
		mail.title = json.optString("title");
		mail.content = json.optString("content");
		mail.time = json.optString("time");
		return mail;
	}
}
