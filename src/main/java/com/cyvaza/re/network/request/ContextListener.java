package com.cyvaza.re.network.request;

import android.content.Context;
import android.widget.Toast;

import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The listener of every request's answer (J_Application.registerListeners): a failed request is told on its context. */
public class ContextListener implements ResponseListener {

	private final Context context;

	public ContextListener(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(Object result) {
		if (result == null && context != null) {
			Toast.makeText(context, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
