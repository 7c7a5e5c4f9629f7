package com.cyvaza.re.data.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.re.data.model.ServerResponse;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

import syvelio.mage.net.request.DownloadResult;

/**
 * Part re's requests ({@link com.cyvaza.re.net.request.RequestTask}) under the package the web pages
 * import, with the request of an address a web page hands (its intercept layer's link).
 */
public class RequestTask extends com.cyvaza.re.net.request.RequestTask {

	private final Context context;
	private final ResponseListener listener;

	public RequestTask(Context context, ResponseListener listener) {
		super(context, listener);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Asks the address url with the user's token (pageCode the page that asks); the listener hears a
	 * {@link ServerResponse} (its "retcode", "msg" and "data"), or null when the request failed.
	 */
	public void request(String url, int pageCode) {
		RequestFactory.postWithAgent().bind(context).setUrl(url)
				.addParam("token", UserSession.getToken())
				.addParam("page", String.valueOf(pageCode))
				.send(new ResponseCallback() {
					@Override
					public void handleResponse(DownloadResult task, String answer) {
						ServerResponse response = null;
						try {
							JSONObject json = new JSONObject(answer);
							response = new ServerResponse();
							response.code = json.has("retcode") ? json.optInt("retcode") : json.optInt("retCode");
							response.msg = json.optString("msg");
							response.data = json.opt("data");
						} catch (Exception e) {
							response = null;
						}
						listener.onResponse(response);
					}

					@Override
					public void handleError(int code, String msg) {
						listener.onResponse(null);
					}
				});
	}
}
