package com.cyvaza.re.network.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.network.response.ReliabilityResponse;

import org.json.JSONObject;

/**
 * The reliability of user "toid" as "uid" sees it (the reliability pages set both;
 * Api/Userinfo/reliabilityDimension, a path of ours): the answer's data a ReliabilityResponse.
 */
public class ReliabilityRequest extends LibRequest {

	public ReliabilityRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Userinfo/reliabilityDimension";
	}

	@Override
	public Object parseData(JSONObject answer) throws Exception {
		JSONObject data = answer.optJSONObject("data");
		return data == null ? null : ReliabilityResponse.fromJson(data);
	}
}
