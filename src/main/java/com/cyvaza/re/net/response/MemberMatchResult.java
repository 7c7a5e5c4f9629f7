package com.cyvaza.re.net.response;

import com.cyvaza.re.data.beans.profile.ListItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The member match's users (MemberMatchRequest's answer data, "list"), and that data as text (the page's cache). */
public class MemberMatchResult {

	public ArrayList<ListItemBean> list = new ArrayList<ListItemBean>();
	public String raw;

	public static MemberMatchResult fromJson(JSONObject data) {
		MemberMatchResult result = new MemberMatchResult();
		result.raw = data == null ? null : data.toString();
		JSONArray list = data == null ? null : data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			result.list.add(ListItemBean.fromJson(list.optJSONObject(i)));
		}
		return result;
	}
}
