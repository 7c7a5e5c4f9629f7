package com.cyvaza.re.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaza.j_libs.net.listener.ResponseListener;

import java.util.List;

/**
 * A report on a message or post (its "did") with the reasons chosen (their numbers, joined by
 * commas) and a description, to the program's report path (app.php, fateshipwrite
 * reportlegalship, mode_type 1) with the logged-in user's token.
 */
public class CommentRequest {

	private final Context context;
	private final ResponseListener listener;

	public CommentRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void submit(String did, List<Integer> reasons, String description) {
		BlockApi.report(context, listener, 1, did, TextUtils.join(",", reasons), description);
	}
}
