package com.cyvaza.re.util;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.re.net.entity.RequestParams;

import java.util.Map;

/** An action of a page (its page code and parameters) sent to the backend; the answer goes to the listener. */
public class ActionTask {

	private final int pageCode;
	private final RequestParams params;
	private final ResponseListener listener;

	public ActionTask(int pageCode, RequestParams params, ResponseListener listener) {
		this.pageCode = pageCode;
		this.params = params;
		this.listener = listener;
	}

	public void execute(Context context) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Chatroom/action";
			}
		};
		request.addParam("page", pageCode);
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				request.addParam(param.getKey(), param.getValue());
			}
		}
		AppConfig.getInstance().execute(request);
	}

	/** {@link #execute} under the name the group room uses. */
	public void start(Context context) {
		execute(context);
	}
}
