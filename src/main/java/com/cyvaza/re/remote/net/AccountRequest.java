package com.cyvaza.re.remote.net;

import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.util.PasswordEncoder;

/**
 * The find-password page's requests, on the program's paths: an SMS code for a number (purpose
 * "reset", Api/Reglogin/sendCode), the reset mail to an e-mail (Api/Reglogin/sendEmail), the check of the code typed (Api/Reglogin/mobileResetPwdCheck) and
 * the new password for the user the check named, with the checked code as its proof
 * (Api/Reglogin/uidResetPwd; the password encoded as the program's login sends it).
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

	public void requestEmailReset(ResponseListener listener, String email) {
		LibRequest request = request("Api/Reglogin/sendEmail", listener, null);
		request.addParam("v2_email", RandomCodec.encodeRandomized(email));
		AppConfig.getInstance().execute(request);
	}

	public void submitNewPassword(ResponseListener listener, long uid, String hash, String password) {
		LibRequest request = request("Api/Reglogin/uidResetPwd", listener, null);
		request.addParam("uid", uid);
		request.addParam("v2_code", RandomCodec.encodeRandomized(hash == null ? "" : hash));
		request.addParam("v2_pwd", RandomCodec.encodeRandomized(PasswordEncoder.encode(password)));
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
		if (phone != null) {
			request.addParam("v2_mobile", RandomCodec.encodeRandomized(phone));
		}
		return request;
	}
}
