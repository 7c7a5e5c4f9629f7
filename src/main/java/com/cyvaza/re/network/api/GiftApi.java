package com.cyvaza.re.network.api;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The gifts a user received (the program's Api/Gift/receivedGiftList, touid), for the letter page's
 * gift history: the answer's data the gifts' names, newest first.
 */
public class GiftApi {

	private final Context context;

	public GiftApi(Context context) {
		this.context = context;
	}

	public void getGifts(ResponseListener listener, long uid, String type, int source) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Gift/receivedGiftList";
			}

			@Override
			public Object parseData(JSONObject answer) {
				JSONObject data = answer.optJSONObject("data");
				JSONArray rows = data == null ? null : data.optJSONArray("list");
				ArrayList<String> names = new ArrayList<String>();
				for (int i = 0; rows != null && i < rows.length(); i++) {
					names.add(rows.optJSONObject(i).optString("name"));
				}
				return names;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("touid", uid);
		request.addParam("type", type);
		request.addParam("source", source);
		AppConfig.getInstance().execute(request);
	}
}
