package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.network.result.SignInWallInfo;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/** The sign wall of the logged-in user (Api/LoveCamp/signWall): its data a SignInWallInfo. */
public class SignInWallRequest extends LibRequest {

	public SignInWallRequest(Context context, ResponseListener listener) {
		super(context, listener);
		addParam("token", UserSession.getToken());
	}

	@Override
	public String getPath() {
		return "Api/LoveCamp/signWall";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		if (data == null) {
			return null;
		}
		SignInWallInfo info = new SignInWallInfo();
		info.score = data.optString("totalCharm");
		info.title = data.optString("serialDaysText");
		info.rule = data.optString("taskAward");
		info.detail = "今日魅力+" + data.optString("todayCharm");
		info.date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		info.signedToday = data.optInt("signStatus");
		JSONObject months = data.optJSONObject("signDates");
		for (Iterator<String> keys = months == null ? null : months.keys(); keys != null && keys.hasNext();) {
			String month = keys.next();
			JSONArray days = months.getJSONArray(month);
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < days.length(); i++) {
				list.add(days.getString(i));
			}
			info.signedDays.put(month, list);
		}
		return info;
	}
}
