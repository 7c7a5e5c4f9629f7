package com.cyvaza.re.data.beans.profile;

/** A user's profile as part re's report page shows it: avatar, nickname, sex ("m"/"f"), age and education code. */
public class ReplyUpdate {

	public long uid;
	public String avatarUrl;
	public String nickname;
	public String sex;
	public String age;
	public String education;
	/** Whether the asker follows the user (the letter page's follow button). */
	public boolean followed;

	public long getUid() {
		return uid;
	}
}
