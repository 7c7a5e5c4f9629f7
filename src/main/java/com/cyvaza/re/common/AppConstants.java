package com.cyvaza.re.common;

import android.util.Log;

import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;

/** Part re's constants. */
public class AppConstants {

	/** The listener of every request's answer before a page's own is set: logs failures. */
	public static final ResponseListener defaultListener = new ResponseListener() {
		@Override
		public void onResponse(Object result) {
			if (result == null) {
				Log.w("AppConstants", "request failed");
			} else if (((ResponseResult) result).code != 1) {
				Log.w("AppConstants", "request refused: " + ((ResponseResult) result).msg);
			}
		}
	};
}
