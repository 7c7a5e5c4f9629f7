package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The report of the app's traffic (BaseActivity.uploadFlowStats): one "log" line of the client and its byte counts. */
public class UploadLogRequest extends LibRequest {

	public UploadLogRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "Api/Log/flow";
	}
}
