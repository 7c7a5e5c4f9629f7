package com.cyvaza.re.data.handler;

/** Part re's parser of the advert library's answers, handed to it in J_Application's AdvertConfig. */
public class DataHandler {

	/** The member match's answer data as kept (text): its users. */
	public Object parseMemberMatch(String data) throws org.json.JSONException {
		return com.cyvaza.re.net.response.MemberMatchResult.fromJson(new org.json.JSONObject(data));
	}
}
