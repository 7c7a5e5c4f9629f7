package com.cyvaza.re.remote.net;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.j_libs.net.result.ResponseResult;
import com.cyvaza.libs.framework.api.UserInfoApi;
import com.cyvaza.libs.framework.api.UserInfoCallback;
import com.cyvaza.libs.framework.live.LoginHelper;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.util.PasswordEncoder;

import org.json.JSONObject;

/**
 * Part re's login with an account (a number, or an e-mail when it holds "@") and password, on the
 * program's login path (Api/Reglogin/login): a login answered is kept as the program keeps one
 * (the user's profile asked for, then LoginHelper, which opens the desktop); the listener hears the
 * answer either way (null when the request failed).
 */
public class LoginRequest {

	private final Context context;
	private final ResponseListener listener;

	public LoginRequest(Context context, ResponseListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void login(String account, String password) {
		LibRequest request = new LibRequest(context, new ResponseListener() {
			@Override
			public void onResponse(Object result) {
				if (result != null && ((ResponseResult) result).code == 1
						&& ((ResponseResult) result).data instanceof JSONObject) {
					keepLogin((ResponseResult) result);
				} else {
					listener.onResponse(result);
				}
			}
		}) {
			@Override
			public String getPath() {
				return "Api/Reglogin/login";
			}
		};
		request.addParam("type", account.contains("@") ? "email" : "mobile");
		request.addParam("area_code", "86");
		request.addParam("v2_name", RandomCodec.encodeRandomized(account));
		request.addParam("v2_pwd", RandomCodec.encodeRandomized(PasswordEncoder.encode(password)));
		AppConfig.getInstance().execute(request);
	}

	private void keepLogin(final ResponseResult result) {
		final JSONObject data = (JSONObject) result.data;
		new UserInfoApi().queryUserInfo(context, data.optString("uid"), "cyvaza", data.optString("token"),
				new UserInfoCallback() {
					@Override
					public void onSuccess(JSONObject userInfo) {
						LoginHelper.handleLoginSuccess((Activity) context, data, userInfo);
						listener.onResponse(result);
					}

					@Override
					public void onFailure(String msg) {
						result.code = 0;
						result.msg = msg;
						listener.onResponse(result);
					}
				});
	}
}
