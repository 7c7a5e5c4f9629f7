package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of one user's dynamics (the profile's dynamic list), newest first, after the one whose id
 * is given ("0" for the first page): the program's "Api/Dynamic/selfDynamic". The listener hears a
 * {@link Page}: the dynamics and the id to ask after next ("" when there are no more).
 */
public class DynamicListRequest extends LibRequest {

	/** One page of dynamics and the cursor of the next. */
	public static class Page {
		public final ArrayList<Dynamic> dynamics = new ArrayList<Dynamic>();
		public String lastId = "";
	}

	public DynamicListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	/** type and source are sent as the list's kind; uid is the user whose dynamics are listed. */
	public void load(int type, int source, String lastId, long uid, String tag) {
		addParam("token", UserSession.getToken());
		addParam("type", type);
		addParam("source", source);
		addParam("lastId", lastId);
		addParam("touid", uid);
		addParam("tag", tag);
		send();
	}

	@Override
	public String getPath() {
		return "Api/Dynamic/selfDynamic";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		Page page = new Page();
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject row = list.getJSONObject(i);
			Dynamic dynamic = new Dynamic();
			dynamic.dynamicId = row.optString("id");
			dynamic.id = dynamic.dynamicId;
			JSONObject publisher = row.optJSONObject("publisher");
			if (publisher != null) {
				dynamic.uid = publisher.optLong("uid");
				dynamic.nickname = publisher.optString("nickname");
			}
			JSONObject content = row.optJSONObject("content");
			dynamic.content = content == null ? "" : content.optString("text");
			dynamic.time = row.optString("time");
			dynamic.location = row.optString("location");
			JSONObject count = row.optJSONObject("count");
			if (count != null) {
				dynamic.praiseCount = count.optInt("like");
				dynamic.commentCount = count.optInt("comment");
				dynamic.shareCount = count.optInt("share");
			}
			dynamic.praised = row.optBoolean("isLike");
			dynamic.praises = new ArrayList<String>();
			JSONArray likers = row.optJSONArray("likers");
			for (int j = 0; likers != null && j < likers.length(); j++) {
				dynamic.praises.add(likers.getString(j));
			}
			dynamic.comments = new ArrayList<CommentBean>();
			JSONArray comments = row.optJSONArray("comments");
			for (int j = 0; comments != null && j < comments.length(); j++) {
				dynamic.comments.add(CommentRequest.parseComment(comments.getJSONObject(j)));
			}
			page.dynamics.add(dynamic);
		}
		page.lastId = data == null ? "" : data.optString("lastId");
		return page;
	}
}
