package com.cyvaza.re.data.beans;

import org.json.JSONObject;

import java.io.Serializable;

/** A mail of the mail box (an admin's mail or a letter between users), as the mail requests read it. */
public class MailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String msgId;
	public long senderUid;
	public String senderName;
	public String title;
	public String content;
	public String sendTime;
	/** 1 an admin's mail, 2 a letter that the receiver pays to read. */
	public int mailType;
	/** 0 a text, 1 a voice (at voicePath). */
	public int type;
	public String voicePath;

	/** A mail from the answer's JSON (the fields under the names the backend gives them). */
	public static MailInfo from(JSONObject json) {
		MailInfo info = new MailInfo();
		info.msgId = json.optString("msgid");
		info.senderUid = json.optLong("from");
		info.senderName = json.optString("fromName");
		info.title = json.optString("title");
		info.content = json.optString("content");
		info.sendTime = json.optString("time");
		info.mailType = json.optInt("mailType");
		info.type = json.optInt("type");
		info.voicePath = json.optString("voice", null);
		return info;
	}
}
