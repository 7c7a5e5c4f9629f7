package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.net.response.MemberMatchResult;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * The member match's users for the user (MemberMatchActivity; Api/MemberClub/memberMatch, a path of
 * ours): its answer's data a MemberMatchResult.
 */
public class MemberMatchRequest {

	private final Context context;

	public MemberMatchRequest(Context context) {
		this.context = context;
	}

	/** Sends the request; its answer goes to listener. */
	public void send(ResponseListener listener) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/MemberClub/memberMatch";
			}

			@Override
			public Object parseData(JSONObject answer) throws Exception {
				return MemberMatchResult.fromJson(answer.optJSONObject("data"));
			}
		};
		request.addParam("token", UserSession.getToken());
		request.send();
	}
}
