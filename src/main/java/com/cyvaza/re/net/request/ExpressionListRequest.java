package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The expression shop's packs (ChatExpressionActivity), on the program's Api/Expression/packList: its data a list of ExpressionBean. */
public class ExpressionListRequest extends LibRequest {

	public ExpressionListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void load() {
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Expression/packList";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<ExpressionBean> packs = new ArrayList<ExpressionBean>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			packs.add(ExpressionBean.fromJson(list.getJSONObject(i)));
		}
		return packs;
	}
}
