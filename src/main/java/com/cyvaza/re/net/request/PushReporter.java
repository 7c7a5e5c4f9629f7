package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The push report under the name the desktop imports: re.net.api's PushReporter. */
public class PushReporter extends com.cyvaza.re.net.api.PushReporter {

	public PushReporter(Context context, ResponseListener listener) {
		super(context, listener);
	}
}
