package com.cyvaza.re.net.request;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.j_libs.core.AppConfig;
import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.j_libs.net.listener.ResponseListener;
import com.cyvaza.libs.framework.util.RandomCodec;
import com.cyvaza.libs.login.util.PasswordEncoder;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.net.response.RegisterResult;

import org.json.JSONObject;

/**
 * The register page's requests: which ways of registering are open (Api/Reglogin/regType, data
 * "type": 1 phone, 2 e-mail, 3 both), an SMS code for a number (the program's Api/Reglogin/sendCode,
 * purpose "reg", the number encoded as the program's requests send it) and whether an e-mail can
 * register (Api/Reglogin/checkEmail), and the register itself with the profile page's form (the
 * program's Api/Reglogin/reg; the sex the page's intent holds as "sex", "m" unless chosen; the
 * answer read as a RegisterResult whose user holds the account and password for the login after).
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

	public void register(ResponseListener listener, boolean isPhone, String email, String phone, String validCode,
			String nickname, final String password, String hometown, int year, int month, int day, int height,
			int marriage, int education, int income, int provinceCode, int cityCode, int needValid) {
		final String account = isPhone ? phone : email;
		LibRequest request = new LibRequest(context, listener) {
			@Override
			public String getPath() {
				return "Api/Reglogin/reg";
			}

			@Override
			public Object parseData(JSONObject answer) {
				RegisterResult result = new RegisterResult();
				result.code = answer.has("retcode") ? answer.optInt("retcode") : answer.optInt("retCode");
				result.message = answer.optString("msg");
				result.userData = answer.optJSONObject("data");
				result.userInfo = new UserInfo();
				result.userInfo.userId = result.userData == null ? 0 : result.userData.optLong("uid");
				result.userInfo.account = account;
				result.userInfo.password = password;
				return result;
			}
		};
		String sex = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("sex") : null;
		request.addParam("area_code", "86");
		request.addParam(isPhone ? "v2_mobile" : "v2_email", RandomCodec.encodeRandomized(account == null ? "" : account));
		request.addParam("v2_code", RandomCodec.encodeRandomized(validCode == null ? "" : validCode));
		request.addParam("need_valid", needValid);
		request.addParam("sex", sex == null ? "m" : sex);
		request.addParam("nickname", nickname);
		request.addParam("v2_pwd", RandomCodec.encodeRandomized(PasswordEncoder.encode(password)));
		request.addParam("hometown", hometown);
		request.addParam("birth_year", year);
		request.addParam("birth_month", month);
		request.addParam("birth_day", day);
		request.addParam("height", height);
		request.addParam("marriage", marriage);
		request.addParam("education", education);
		request.addParam("income", income);
		request.addParam("work_location", provinceCode);
		request.addParam("work_sublocation", cityCode);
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
