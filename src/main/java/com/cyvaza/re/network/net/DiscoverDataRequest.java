package com.cyvaza.re.network.net;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.DiscoverItem;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The discover tab's entries ("Api/Discover/list", named by us): the answer's "groups", each a
 * list of entries, as a map of group index (0: the top row) to its DiscoverItems.
 */
public class DiscoverDataRequest extends LibRequest {

	public DiscoverDataRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Discover/list";
	}

	@Override
	public Object parseData(JSONObject answer) {
		HashMap<Integer, ArrayList<DiscoverItem>> groups = new HashMap<Integer, ArrayList<DiscoverItem>>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("groups");
		for (int a = 0; list != null && a < list.length(); a++) {
			JSONArray rows = list.optJSONArray(a);
			ArrayList<DiscoverItem> items = new ArrayList<DiscoverItem>();
			for (int i = 0; rows != null && i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				DiscoverItem item = new DiscoverItem();
				item.code = row.optString("code");
				item.title = row.optString("title");
				item.iconUrl = row.optString("icon");
				item.description = row.optString("desc");
				item.url = row.optString("url");
				item.redDot = row.optInt("reddot");
				items.add(item);
			}
			groups.put(a, items);
		}
		return groups;
	}

	@Override
	public void send() {
		addParam("token", UserSession.getToken());
		super.send();
	}
}
