package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.libs.framework.util.RandomCodec;

/**
 * The find-password page's requests, on the program's paths: an SMS code for a number (purpose
 * "reset", Api/Reglogin/sendCode) and the check of the code typed (Api/Reglogin/mobileResetPwdCheck).
 */
public class AccountRequest {

	private final Context context;

	public AccountRequest(Context context) {
		this.context = context;
	}

	public void requestSmsCode(ResponseListener listener, String phone) {
		LibRequest request = request("Api/Reglogin/sendCode", listener, phone);
		request.addParam("type", "reset");
		AppConfig.getInstance().execute(request);
	}

	public void verifySmsCode(ResponseListener listener, String phone, String code) {
		LibRequest request = request("Api/Reglogin/mobileResetPwdCheck", listener, phone);
		request.addParam("v2_code", RandomCodec.encodeRandomized(code == null ? "" : code));
		AppConfig.getInstance().execute(request);
	}

	private LibRequest request(final String path, ResponseListener listener, String phone) {
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return path;
			}
		};
		request.addParam("area_code", "86");
		request.addParam("v2_mobile", RandomCodec.encodeRandomized(phone));
		return request;
	}
}
