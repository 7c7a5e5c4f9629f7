package com.cyvaza.re.session;

import com.cyvaza.re.data.beans.UserProfile;

/** The user part re's pages stand for: uid and sex (the login's), their place (null while none is known). */
public class CurrentUser extends com.cyvaza.re.data.beans.profile.UserInfo {

	public UserProfile profile;
}
