package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

import java.util.Map;

/** {@link com.cyvaza.re.net.api.ProfileRequest} under the names the other self center calls: the own profile, its changed fields. */
public class ProfileRequest extends com.cyvaza.re.net.api.ProfileRequest {

	public ProfileRequest(Context context) {
		super(context);
	}

	/** The user's own profile (Api/Userinfo/infoQuery): its numbered fields as a JSON text. */
	public void load(ResponseListener listener, long uid) {
		loadBasicInfo(listener, uid);
	}

	/** The changed fields, kept through Api/Userinfo/updateInfo. */
	public void update(ResponseListener listener, Map<String, String> fields) {
		send(listener, fields);
	}
}
