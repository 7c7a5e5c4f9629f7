package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

/**
 * Who may start a video chat with the logged-in user (the video chat settings page's "flag", one
 * '0' or '1' an option), kept on the user ("Api/Msg/videoFlag", named by us) as the profile's
 * field 256.
 */
public class ConversationFlagRequest extends LibRequest {

	public ConversationFlagRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public String getPath() {
		return "Api/Msg/videoFlag";
	}
}
