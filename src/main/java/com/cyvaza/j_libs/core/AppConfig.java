package com.cyvaza.j_libs.core;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import syvelio.mage.MageContext;
import syvelio.mage.net.request.DownloadResult;

/**
 * Runs part re's requests ({@link LibRequest}) through the program's request layer: posted with the
 * program's common parameters to ApiUrls.NAPI_HOST + the request's path. The answer goes to the
 * request's listener, then to the listener set here (all requests'); the answers of requests whose
 * context was cancelled (a closed page) go nowhere. The timeouts are the program's request layer's;
 * these values are kept for the pages that read them.
 */
public class AppConfig {

	public static int connectTimeout;
	public static int readTimeout;
	public static int writeTimeout;

	private static final AppConfig instance = new AppConfig();

	private ResponseListener listener;
	private final Set<Object> cancelled = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

	protected AppConfig() {
	}

	public static AppConfig getInstance() {
		return instance;
	}

	/** The listener that hears every request's answer after its own listener (null for none). */
	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	/** Sends the request; its answer goes to its listener on the main thread. */
	public void execute(final LibRequest request) {
		if (request.context != null) {
			cancelled.remove(request.context);
		}
		Context context = request.context != null ? request.context : MageContext.getInstance().getContext();
		JYRequest http = RequestFactory.postWithAgent().bind(context).setUrl(ApiUrls.NAPI_HOST + request.getPath());
		for (Map.Entry<String, String> param : request.getParams().entrySet()) {
			http.addParam(param.getKey(), param.getValue());
		}
		http.send(new ResponseCallback() {
			@Override
			public void handleResponse(DownloadResult task, String answer) {
				ResponseResult result = null;
				try {
					JSONObject json = new JSONObject(answer);
					result = new ResponseResult();
					result.code = json.has("retcode") ? json.optInt("retcode") : json.optInt("retCode");
					result.msg = json.optString("msg");
					result.data = request.parseData(json);
				} catch (Exception e) {
					result = null;
				}
				deliver(request, result);
			}

			@Override
			public void handleError(int code, String msg) {
				deliver(request, null);
			}
		});
	}

	/**
	 * Posts params with the file at path (as the form field field) to url through the program's
	 * upload request; the answer's text (null on failure) goes to callback on the main thread.
	 */
	public void upload(String url, Map<String, String> params, String path, String field,
			final com.cyvaza.j_libs.framework.UploadCallback callback) {
		JYRequest http = RequestFactory.uploadWithAgent().bind(MageContext.getInstance().getContext()).setUrl(url);
		for (Map.Entry<String, String> param : params.entrySet()) {
			http.addParam(param.getKey(), param.getValue());
		}
		http.addFile(field, new java.io.File(path));
		http.send(new ResponseCallback() {
			@Override
			public void handleResponse(DownloadResult task, String answer) {
				callback.onUploadFinished(answer);
			}

			@Override
			public void handleError(int code, String msg) {
				callback.onUploadFinished(null);
			}
		});
	}

	/** {@link #execute} under the name the photo page uses. */
	public void add(LibRequest request) {
		execute(request);
	}

	/** {@link #execute} under the name some pages use. */
	public void enqueue(LibRequest request) {
		execute(request);
	}

	/** {@link #execute} under the name the sesame and member plan pages use. */
	public void addRequest(LibRequest request) {
		execute(request);
	}

	/** Shows the picture at url in view (the props bag page's picture). */
	public void loadImage(android.widget.ImageView view, String url) {
		com.bumptech.glide.Glide.with(view.getContext()).load(url).into(view);
	}

	/** Shows the gif at url in view ({@link com.cyvaza.j_libs.config.AppConfig#displayGif}), as the sent chat row calls it. */
	public void loadGif(pl.droidsonroids.gif.GifImageView view, String url) {
		com.cyvaza.j_libs.config.AppConfig.getInstance().displayGif(view, url);
	}

	/** Drops the answers still to come for the requests of owner (a page that closes). */
	public void cancel(Object owner) {
		if (owner != null) {
			cancelled.add(owner);
		}
	}

	private void deliver(LibRequest request, ResponseResult result) {
		if (request.context != null && cancelled.contains(request.context)) {
			return;
		}
		if (request.listener != null) {
			request.listener.onResponse(result);
		}
		if (listener != null) {
			listener.onResponse(result);
		}
	}

	/** Shows the gif at url in view ({@link com.cyvaza.j_libs.config.AppConfig#displayGif}), as the expression preview calls it. */
	public void displayImage(pl.droidsonroids.gif.GifImageView view, String url) {
		com.cyvaza.j_libs.config.AppConfig.getInstance().displayGif(view, url);
	}
}
