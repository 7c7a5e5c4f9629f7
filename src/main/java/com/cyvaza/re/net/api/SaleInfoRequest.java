package com.cyvaza.re.net.api;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.msg.MessageItem;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sale messages to the logged-in user ("Api/Msg/saleList", named by us: the first commit names
 * no path): the answer's data "list" read as {@link MessageItem}s (msgid, uid, nickname, avatar,
 * content, time), oldest first.
 */
public class SaleInfoRequest extends LibRequest {

	public SaleInfoRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void start() {
		addParam("token", UserSession.getToken());
		send();
	}

	@Override
	public String getPath() {
		return "Api/Msg/saleList";
	}

	@Override
	public Object parseData(JSONObject answer) {
		JSONObject data = answer.optJSONObject("data");
		JSONArray rows = data == null ? null : data.optJSONArray("list");
		ArrayList<MessageItem> items = new ArrayList<MessageItem>();
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			MessageItem item = new MessageItem();
			item.msgId = row.optString("msgid");
			item.uid = row.optString("uid");
			item.nickname = row.optString("nickname");
			item.avatar = row.optString("avatar");
			item.content = row.optString("content");
			item.time = row.optString("time");
			items.add(item);
		}
		return items;
	}
}
