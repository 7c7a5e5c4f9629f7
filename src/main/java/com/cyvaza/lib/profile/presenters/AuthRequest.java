package com.cyvaza.lib.profile.presenters;

import android.app.Activity;

import com.cyvaza.lib.profile.behavior.AuthView;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import syvelio.mage.json.JsonUtil;

import org.json.JSONObject;

/**
 * Loads a user with the verifications (Api/Userinfo/infoQuery, as the profile pages do) for an
 * {@link AuthView}.
 */
public class AuthRequest {

    private final AuthView view;

    public AuthRequest(AuthView view) {
        this.view = view;
    }

    /** The same, bound to the page that holds the fragment. */
    public void request(androidx.fragment.app.Fragment fragment, String uid, String platform) {
        request(fragment.getActivity(), uid, platform);
    }

    public void request(Activity activity, String uid, String platform) {
        view.needShowLoading();
        RequestFactory.postWithAgent().bind(activity)
                .setRequestDesc("获取认证信息").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/infoQuery?")
                .addParam("quid", uid)
                .addParam("platform", platform)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject body, JSONObject info) {
                        view.needDismissLoading();
                        JSONObject userinfo = JsonUtil.getJsonObject(body, "userinfo");
                        if (userinfo == null || userinfo.length() == 0) {
                            view.onEmptyAction();
                            return;
                        }
                        JYFUser user = new JYFUser();
                        user.uid = JsonUtil.getString("uid", body);
                        view.onUserLoaded(UserJsonUtils.parseUserJson(user, userinfo.toString()), userinfo);
                    }

                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject body, int requestCode) {
                        view.needDismissLoading();
                        view.onErrorMessage(resultMsg);
                    }

                    @Override
                    public void showToast(String message) {
                        view.needDismissLoading();
                        view.onErrorMessage(message);
                    }

                    @Override
                    public void showError(String message) {
                        showToast(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        showToast(message);
                    }
                });
    }
}
