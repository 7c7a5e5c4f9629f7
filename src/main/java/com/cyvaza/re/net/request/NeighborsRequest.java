package com.cyvaza.re.net.request;

import android.content.Context;
import android.location.Location;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.user.ListItemBean;
import com.cyvaza.re.location.LocationManager2;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The users near the last place heard (NeighborsActivity), a page of them, on the program's nearby
 * search (Api/Search/near, "loc" the place): the answer's data is a list of ListItemBean, nearest
 * first, the distance in km as each one's extra. The answer goes to {@link #listener} as it is when
 * the answer comes (a closed page clears it).
 */
public class NeighborsRequest {

	private final Context context;
	public ResponseListener listener;

	public NeighborsRequest(Context context) {
		this.context = context;
	}

	public void load(ResponseListener listener, int page) {
		this.listener = listener;
		LibRequest request = new LibRequest(context, new ResponseListener() {
			@Override
			public void onResponse(Object result) {
				if (NeighborsRequest.this.listener != null) {
					NeighborsRequest.this.listener.onResponse(result);
				}
			}
		}) {
			@Override
			public String getPath() {
				return "Api/Search/near";
			}

			@Override
			public Object parseData(JSONObject answer) throws Exception {
				ArrayList<ListItemBean> users = new ArrayList<ListItemBean>();
				JSONObject data = answer.optJSONObject("data");
				JSONArray rows = data == null ? null : data.optJSONArray("user");
				for (int i = 0; rows != null && i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					ListItemBean user = new ListItemBean();
					user.uid = row.optLong("uid");
					user.source = "1";
					user.nickname = row.optString("3");
					user.sex = row.optString("2");
					user.age = row.optInt("21");
					user.avatar = row.optString("show_url");
					user.extra = row.optString("dis");
					users.add(user);
				}
				return users;
			}
		};
		Location place = LocationManager2.getInstance().getLastLocation();
		if (place != null) {
			request.addParam("loc", "{\"lat\":" + place.getLatitude() + ",\"lng\":" + place.getLongitude() + "}");
		}
		request.addParam("page", page);
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(request);
	}
}
