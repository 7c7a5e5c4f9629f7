package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.ExpressionBean;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/** A pack's detail (ExpressionDetailActivity), on the program's Api/Expression/packDetail: its data an ExpressionBean with its zip and expressions. */
public class ExpressionDetailLoader extends LibRequest {

	public ExpressionDetailLoader(Context context, ResponseListener listener) {
		super(context, listener);
	}

	public void requestDetail(String id) {
		addParam("id", id);
		addParam("token", UserSession.getToken());
		AppConfig.getInstance().execute(this);
	}

	@Override
	public String getPath() {
		return "Api/Expression/packDetail";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		return data == null || data.optJSONObject("pack") == null ? null : ExpressionBean.fromJson(data.getJSONObject("pack"));
	}
}
