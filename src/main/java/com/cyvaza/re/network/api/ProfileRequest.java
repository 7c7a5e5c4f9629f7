package com.cyvaza.re.network.api;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the name the letter page uses: another user's profile (a ReplyUpdate). */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	public ProfileRequest(Context context) {
		super(context);
	}

	public void getProfile(ResponseListener listener, long uid) {
		fetchProfile(listener, uid);
	}
}
