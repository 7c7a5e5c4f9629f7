package com.cyvaza.re.data.beans.user;

import java.io.Serializable;

/** Another user's profile as the friend's dynamic page keeps it: who, and whether the viewer follows the user. */
public class ProfileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public long uid;
	public boolean isFollowed;
}
