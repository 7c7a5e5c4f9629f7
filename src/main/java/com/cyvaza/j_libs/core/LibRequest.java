package com.cyvaza.j_libs.core;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request of part re: its parameters are posted to its path on the program's API host by
 * {@link AppConfig}; the answer, a {@link com.cyvaza.j_libs.net.result.ResponseResult} whose data
 * {@link #parseData} makes, goes to its listener (null when the request failed).
 */
public abstract class LibRequest {

	public final Context context;
	public final ResponseListener listener;
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public LibRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void addParam(String key, Object value) {
		params.put(key, value == null ? "" : String.valueOf(value));
	}

	public Map<String, String> getParams() {
		return params;
	}

	/** Sends this request ({@link AppConfig#execute}). */
	public void send() {
		AppConfig.getInstance().execute(this);
	}

	/** The path on the API host, e.g. "Api/Advert/click". */
	public abstract String getPath();

	/** The answer's data as the listener reads it: its "data" by default. */
	public Object parseData(JSONObject answer) throws Exception {
		return answer.opt("data");
	}
}
