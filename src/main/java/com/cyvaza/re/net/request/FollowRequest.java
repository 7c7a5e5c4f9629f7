package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The asker's follows: a user followed or no longer (the program's Api/Relation/addAttention,
 * cancelAttention), and the uids the asker follows ({@link #load}, Api/Relation/getMyAttention:
 * the answer's data a list of Long).
 */
public class FollowRequest extends RelationRequest {

	public FollowRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void follow(long uid) {
		send("Api/Relation/addAttention", uid);
	}

	public void unfollow(long uid) {
		send("Api/Relation/cancelAttention", uid);
	}

	/** A follow of the partner of a video date (its key), from the video certification page. */
	public void submit(String toUid, String videoKey) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Relation/addAttention";
			}
		};
		request.addParam("touid", toUid);
		request.addParam("videokey", videoKey);
		request.addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(request);
	}

	public void load() {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Relation/getMyAttention";
			}

			@Override
			public Object parseData(JSONObject answer) {
				ArrayList<Long> uids = new ArrayList<Long>();
				JSONObject data = answer.optJSONObject("data");
				JSONArray list = data == null ? answer.optJSONArray("data") : data.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject row = list.optJSONObject(i);
					uids.add(row == null ? list.optLong(i) : row.optLong("uid"));
				}
				return uids;
			}
		};
		request.addParam("token", UserSession.getToken());
		request.addParam("page", 1);
		AppConfig.getInstance().execute(request);
	}
}
