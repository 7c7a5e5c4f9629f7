package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.data.beans.SignInDay;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Today's sign-ins, a page of them (SignInDaylyActivity sets the parameters: action usercenter, fun
 * getsigntoday, page, pagenum) on app.php: the answer's data is a list of SignInDay.
 */
public class SignInListRequest extends LibRequest {

	public SignInListRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		ArrayList<SignInDay> days = new ArrayList<SignInDay>();
		JSONObject data = answer.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			days.add(SignInDay.fromJson(list.getJSONObject(i)));
		}
		return days;
	}
}
