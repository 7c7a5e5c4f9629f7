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
}
