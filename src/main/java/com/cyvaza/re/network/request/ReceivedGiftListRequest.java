package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.GiftInfo;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of the gifts a user received (ProfileReceivedGiftActivity), 30 a page from page 1, newest
 * first: the program's "Api/Gift/receivedGiftList"; the listener hears the page's gifts (id, name,
 * picture, count) as GiftInfos.
 */
public class ReceivedGiftListRequest extends LibRequest {

	public static final int PAGE_SIZE = 30;

	public ReceivedGiftListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void fetch(long toUid, int page) {
		addParam("token", UserSession.getToken());
		addParam("touid", toUid);
		addParam("page", page);
		addParam("pagenum", PAGE_SIZE);
		send();
	}

	@Override
	public String getPath() {
		return "Api/Gift/receivedGiftList";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.getJSONObject(i);
			GiftInfo gift = new GiftInfo();
			gift.id = row.optString("pid");
			gift.name = row.optString("name");
			gift.icon = row.optString("picurl");
			gift.count = row.optInt("count", 1);
			gifts.add(gift);
		}
		return gifts;
	}
}
