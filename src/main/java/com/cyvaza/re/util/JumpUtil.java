package com.cyvaza.re.util;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/** A web page's jump (its go code and link) through the program's jumps ({@link com.cyvaza.utils.JumpUtil}). */
public class JumpUtil extends com.cyvaza.utils.JumpUtil {

	public static void jump(Activity activity, String go, String link, String title, String params, Long uid) {
		JSONObject jumpData = new JSONObject();
		try {
			jumpData.put("go", go).put("link", link).put("title", title).put("params", params).put("uid", uid);
		} catch (JSONException e) {
			return;
		}
		jump(activity, jumpData);
	}
}
