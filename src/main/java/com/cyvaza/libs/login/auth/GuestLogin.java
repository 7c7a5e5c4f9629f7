package com.cyvaza.libs.login.auth;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.login.view.BindView;

import org.json.JSONObject;

import syvelio.mage.utils.JsonUtil;

/**
 * A guest's login with the chosen sex ("m" or "f"): the guest token and its end time (token_expire
 * seconds from now) are kept in the login cache, which then reports a guest login; the page
 * (a {@link BindView}) hears onFinish2, or onBound with the server's message.
 */
public class GuestLogin {

    public static final String GUEST_LOGIN_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/guestLogin";

    private final Activity activity;

    public GuestLogin(Activity activity) {
        this.activity = activity;
    }

    public void guestLogin(String sex) {
        final BindView view = (BindView) activity;
        RequestFactory.getWithAgent()
                .setUrl(GUEST_LOGIN_URL)
                .bind(activity)
                .setRequestDesc("游客登录")
                .addParam("sex", sex)
                .addBaseParams().addDeviceIdParam()
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject result) {
                        LoginCache.setLoginToken(JsonUtil.getString("token", data));
                        LoginCache.setExpireTime(System.currentTimeMillis() + JsonUtil.getLong("token_expire", data) * 1000L);
                        view.onFinish2();
                    }

                    @Override
                    public void onResultCode(int retcode, String msg, JSONObject data, int code) {
                        view.onBound(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        view.onBound(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        view.onBound(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        view.onBound(msg);
                    }
                });
    }
}
