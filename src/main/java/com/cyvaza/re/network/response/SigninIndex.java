package com.cyvaza.re.network.response;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The member plan's sign-in index (MemberPlanActivity, ListRequest): the days signed in a row, how
 * many signed in today, the newcomer tasks not yet done and whether the user signed in today ("1").
 */
public class SigninIndex implements Serializable {

	public String continuousDays;
	public String todayCount;
	public String unfinishedCount;
	public String signedToday;

	public static SigninIndex fromJson(JSONObject json) {
		SigninIndex index = new SigninIndex();
		index.continuousDays = json.optString("continuousDays", "0");
		index.todayCount = json.optString("todayCount", "0");
		index.unfinishedCount = json.optString("unfinishedCount", "0");
		index.signedToday = json.optString("signedToday", "0");
		return index;
	}
}
