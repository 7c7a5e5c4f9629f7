package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.network.response.SigninIndex;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/** The member plan's sign-in record (Api/LoveCamp/signIndex): its data a SigninIndex. */
public class ListRequest extends LibRequest {

	public ListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** Sends the request for page (from 1) of pageSize entries. */
	public void loadPage(int page, int pageSize) {
		addParam("page", page);
		addParam("pagenum", pageSize);
		addParam("token", UserSession.getToken());
		send();
	}

	@Override
	public String getPath() {
		return "Api/LoveCamp/signIndex";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		return data == null ? null : SigninIndex.fromJson(data);
	}
}
