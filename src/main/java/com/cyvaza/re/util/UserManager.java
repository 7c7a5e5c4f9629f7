package com.cyvaza.re.util;

/** Part re's session under the name some of its pages use: UserSession's calls. */
public class UserManager extends UserSession {

	/** The partner the session keeps for the own info tab: the program's login keeps none, so null. */
	public static com.cyvaza.re.data.beans.profile.UserInfo getPartnerUser() {
		return null;
	}
}
