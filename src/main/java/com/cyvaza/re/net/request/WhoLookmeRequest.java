package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * Who viewed the logged-in user (WhoLookmeActivity), on the program's relation list: the answer's
 * data is a list of ListItemBean, latest first; a user without the service gets no list, only how
 * many viewed them ({@link #LOCKED}, the count, as the answer's data).
 */
public class WhoLookmeRequest extends LibRequest {

	/** The answer of a user whose list is locked: its data is this class with the viewers' count. */
	public static class LOCKED {
		public final int count;

		LOCKED(int count) {
			this.count = count;
		}
	}

	public WhoLookmeRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** The list's first page; source is the page that asks (its statistics code). */
	public void load(int source) {
		addParam("page", 1);
		addParam("source", source);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Relation/getWhoLookedMe";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		if (data != null && data.optInt("isSer", 1) == 0) {
			return new LOCKED(data.optInt("countnum"));
		}
		return LikeMeRequest.rows(data);
	}
}
