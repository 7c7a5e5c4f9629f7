package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.libs.framework.util.RandomCodec;

/**
 * The register page's requests: which ways of registering are open (Api/Reglogin/regType, data
 * "type": 1 phone, 2 e-mail, 3 both), an SMS code for a number (the program's Api/Reglogin/sendCode,
 * purpose "reg", the number encoded as the program's requests send it) and whether an e-mail can
 * register (Api/Reglogin/checkEmail).
 */
public class RegisterRequest {

	private final Context context;

	public RegisterRequest(Context context) {
		this.context = context;
	}

	public void fetchRegisterType(ResponseListener listener) {
		AppConfig.getInstance().execute(request("Api/Reglogin/regType", listener));
	}

	public void sendValidCode(String phone, ResponseListener listener) {
		LibRequest request = request("Api/Reglogin/sendCode", listener);
		request.addParam("type", "reg");
		request.addParam("area_code", "86");
		request.addParam("v2_mobile", RandomCodec.encodeRandomized(phone));
		AppConfig.getInstance().execute(request);
	}

	public void checkEmail(String email, ResponseListener listener) {
		LibRequest request = request("Api/Reglogin/checkEmail", listener);
		request.addParam("v2_email", RandomCodec.encodeRandomized(email));
		AppConfig.getInstance().execute(request);
	}

	private LibRequest request(final String path, ResponseListener listener) {
		return new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return path;
			}
		};
	}
}
