package com.cyvaza.re.util;

/** Part re's session under the name some of its pages use: UserSession's calls. */
public class UserManager extends UserSession {

	/** The partner the session keeps for the own info tab: the program's login keeps none, so null. */
	public static com.cyvaza.re.data.beans.profile.UserInfo getPartnerUser() {
		return null;
	}

	/** 1 when the logged-in user has an avatar, else 0 (the web pages' avatar check). */
	public int avatarStatus;

	/**
	 * {@link UserSession#getUser} with what the other self center shows of the program's login: the
	 * avatar frame, background, level, profile completion and services (its badges).
	 */
	public static com.cyvaza.re.data.beans.user.UserInfo getUser() {
		com.cyvaza.re.data.beans.user.UserInfo info = UserSession.getUser();
		com.cyvaza.libs.framework.beans.JYFUser login = getLoginUser();
		if (info != null) {
			info.photoFrameUrl = login.photoFrameUrl;
			info.backgroundUrl = login.background_url;
			info.level = login.level;
			info.infoCompletion = login.profileComplete == null ? info.infoCompletion : login.profileComplete;
			info.badges = login.services;
		}
		return info;
	}

	/** {@link UserSession#getInstance} as a UserManager, with the avatar's status. */
	public static UserManager getInstance() {
		UserSession session = UserSession.getInstance();
		UserManager me = new UserManager();
		me.uid = session.uid;
		me.loginName = session.loginName;
		me.nickname = session.nickname;
		me.nickName = session.nickName;
		me.gender = session.gender;
		me.avatarStatus = android.text.TextUtils.isEmpty(getAvatarUrl()) ? 0 : 1;
		return me;
	}
}
