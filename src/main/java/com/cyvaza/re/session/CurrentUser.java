package com.cyvaza.re.session;

import com.cyvaza.re.data.beans.UserProfile;

/** The user part re's pages stand for: their place (null while none is known). */
public class CurrentUser {

	public UserProfile profile;
}
