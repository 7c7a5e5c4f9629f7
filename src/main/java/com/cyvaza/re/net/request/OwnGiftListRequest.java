package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.OwnGift;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's gifts (GiftMineActivity sets the parameters: action giftsystemnew, fun listowngift,
 * uid) on app.php: the answer's data is a list of OwnGift.
 */
public class OwnGiftListRequest extends LibRequest {

	public OwnGiftListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<OwnGift> gifts = new ArrayList<OwnGift>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			gifts.add(OwnGift.fromJson(list.getJSONObject(i)));
		}
		return gifts;
	}
}
