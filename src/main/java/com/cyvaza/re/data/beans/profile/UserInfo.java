package com.cyvaza.re.data.beans.profile;

/** The user part re's member pages stand for (MemberMatchActivity): the uid and sex ("m" or "f"). */
public class UserInfo {

	public long uid;
	public String sex = "";
}
