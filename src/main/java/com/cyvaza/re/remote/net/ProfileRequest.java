package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the package the video call page imports: a user's profile by the uid as text. */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	public ProfileRequest(Context context) {
		super(context);
	}

	/** The profile of uid (a number as text; another text asks for user 0, whom the backend does not know). */
	public void fetchProfile(ResponseListener listener, String uid) {
		long id;
		try {
			id = Long.parseLong(uid);
		} catch (NumberFormatException e) {
			id = 0;
		}
		load(listener, 1, id, null);
	}
}
