package com.cyvaza.framework.request.user;

import android.app.Activity;

import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listeners.DataLoadListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Loads a user's verification entries (ids as a JSON array, 268 the house) from the user's profile
 * answer (Api/Userinfo/infoQuery, as the profile pages read it): the house verification
 * (propertyAuth: status, share, picture) goes into the user (the cached one for the logged-in
 * user), which the listener gets; no user is onEmptyAction, a refusal's message goes to onError.
 */
public class AuthInfoLoader {

    private final DataLoadListener listener;

    public AuthInfoLoader(DataLoadListener listener) {
        this.listener = listener;
    }

    public void load(Activity activity, long uid, int source, String tag, String ids) {
        RequestFactory.postWithAgent().bind(activity)
                .setRequestDesc("获取认证信息").setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/infoQuery?")
                .addParam("quid", String.valueOf(uid))
                .addParam("platform", "cyvaza")
                .addParam("source", String.valueOf(source))
                .addParam("ids", ids)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject body, JSONObject info) {
                        JSONObject userinfo = body == null ? null : body.optJSONObject("userinfo");
                        if (userinfo == null) {
                            listener.onEmptyAction();
                            return;
                        }
                        JSONObject house = userinfo.optJSONObject("propertyAuth");
                        UserInfo user = UserCache.getUid() == uid && UserCache.getUser() != null
                                ? UserCache.getUser() : new UserInfo();
                        user.propertyAuth = new AuthServiceBean();
                        if (house != null) {
                            user.propertyAuth.status = house.optInt("status");
                            user.propertyAuth.isShare = user.propertyAuth.share = house.optInt("isShare");
                            user.propertyAuth.imageUrl = user.propertyAuth.pic = house.optString("imageUrl");
                        }
                        listener.onUserInfoLoaded(user);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int requestCode) {
                        listener.onError(msg);
                    }

                    @Override
                    public void showToast(String message) {
                        listener.onError(message);
                    }
                });
    }
}
