package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A request of part re's own photos tab: a photo dropped by its address. */
public class RequestTask {

	private final Context context;
	private final ResponseListener listener;

	public RequestTask(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Drops the photo at path (the program's Api/Userinfo/deletePhoto), its id the last digits of the
	 * address's file name before its one-letter size suffix ("…/123456t.jpg" is 123456), as the
	 * photos page cuts it; pageCode is the page that asks.
	 */
	public void execute(String path, int pageCode) {
		new ProfileRequest(context).deletePhoto(listener, photoId(path));
	}

	static String photoId(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		Matcher digits = Pattern.compile("(\\d+)").matcher(dot > 0 ? name.substring(0, dot - 1) : name);
		String id = "";
		while (digits.find()) {
			id = digits.group(1);
		}
		return id;
	}

	/** uid made a favourite of the asker (the program's like, Api/Relation/addLike). */
	public void add(long uid) {
		send("Api/Relation/addLike", "touid", String.valueOf(uid));
	}

	/** uid no longer a favourite (Api/Relation/cancelLike, ours). */
	public void remove(long uid) {
		send("Api/Relation/cancelLike", "touid", String.valueOf(uid));
	}

	/** The asker's coins (Api/Selfcenter/balance; type the account asked, pageCode the page that asks): the answer's data holds "credit". */
	public void query(String type, int pageCode) {
		send("Api/Selfcenter/balance", "type", type);
	}

	private void send(final String path, String key, String value) {
		com.cyvaza.j_libs.core.LibRequest request = new com.cyvaza.j_libs.core.LibRequest(context, listener) {
			@Override
			public String getPath() {
				return path;
			}
		};
		request.addParam(key, value);
		request.addParam("token", com.cyvaza.re.util.UserSession.getToken());
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}
}
