package com.cyvaza.re.net.response;

import com.cyvaza.re.data.beans.user.PartnerProfile;

/** The answer to the new profile page's profile request: its code (1 read) and the profile. */
public class ProfileResponse {

	public int code;
	public PartnerProfile profile;
}
