package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;

/** The own sesame credit page's show setting on app.php (its page sets the parameters: action sesame, fun setisshow, uid, isshow). */
public class ShowSettingRequest extends LibRequest {

	public ShowSettingRequest(Context context, ResponseListener listener) {
		super(context, listener);
	}

	@Override
	public String getPath() {
		return "app.php";
	}
}
