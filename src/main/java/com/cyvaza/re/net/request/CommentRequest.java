package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** {@link com.cyvaza.re.network.request.CommentRequest} (a comment on a dynamic) under the name the new profile page imports. */
public class CommentRequest extends com.cyvaza.re.network.request.CommentRequest {

	public CommentRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}
}
