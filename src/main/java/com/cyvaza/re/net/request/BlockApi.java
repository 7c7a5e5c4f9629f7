package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * A paid service that unlocks a list (who viewed one: service "11"): its order, made by the
 * program's Api3rd/Finance/levelOrder (pay way 2, Alipay) for the page that asks; the answer's data
 * is the order's id, which the page's callback pays.
 */
public class BlockApi extends LibRequest {

	public BlockApi(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void requestService(String serviceId, int source) {
		addParam("product_id", serviceId);
		addParam("pay_way", "2");
		addParam("source", source);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	/** A follow of uid (the conversation settings), on the program's Api/Relation/addAttention. */
	public void follow(long uid) {
		sendRelation("Api/Relation/addAttention", uid);
	}

	/** A follow of uid ended, on the program's Api/Relation/cancelAttention. */
	public void unfollow(long uid) {
		sendRelation("Api/Relation/cancelAttention", uid);
	}

	/** {@link #follow} under the name the friend's dynamic page uses. */
	public void add(long uid) {
		follow(uid);
	}

	/** {@link #unfollow} under the name the friend's dynamic page uses. */
	public void remove(long uid) {
		unfollow(uid);
	}

	private String relationPath;

	protected void sendRelation(String path, long uid) {
		relationPath = path;
		addParam("touid", uid);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return relationPath != null ? relationPath : "Api3rd/Finance/levelOrder";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		if (relationPath != null) {
			return answer.opt("data");
		}
		JSONObject data = answer.optJSONObject("data");
		return data == null ? null : data.optString("orderInfo");
	}
}
