package com.cyvaza.re.net.request;

import android.content.Context;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the name the profile edit pages import. */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	public ProfileRequest(Context context) {
		super(context);
	}
}
