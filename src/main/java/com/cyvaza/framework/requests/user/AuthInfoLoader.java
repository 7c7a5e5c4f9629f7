package com.cyvaza.framework.requests.user;

import android.app.Activity;

import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.listeners.DataLoadListener;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a user's verified information as another user sees it (path named by us): real name,
 * sesame score, maimai, ID card, education, house, car and the Ali check, each with its status and
 * whether it is public. "key_open" 1 asks for the private ones too (the server gives them to one
 * who answered the user's question). The user goes to showAuthInfo; no data to onDataEmpty; a
 * refusal or failure to onError.
 */
public class AuthInfoLoader {

    public static final String AUTH_LIST_URL = ApiPaths.BASE_URL + "Api/Uplus/authList";

    private final DataLoadListener listener;

    public AuthInfoLoader(DataLoadListener listener) {
        this.listener = listener;
    }

    public void loadUserInfo(Activity activity, long uid, int source, String tag, String requestSource, int keyOpen) {
        listener.needShowProgress();
        DownloadHelper.create().bindActivity(activity).setUrl(AUTH_LIST_URL).setRequestDesc(tag)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", String.valueOf(uid))
                .addParam("source", String.valueOf(source))
                .addParam("request_source", requestSource == null ? "" : requestSource)
                .addParam("key_open", String.valueOf(keyOpen))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        listener.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") != 1) {
                                listener.onError(answer.optString("msg"));
                                return;
                            }
                            JSONObject data = answer.optJSONObject("data");
                            if (data == null) {
                                listener.onDataEmpty();
                                return;
                            }
                            listener.showAuthInfo(parse(uid, data));
                        } catch (JSONException e) {
                            listener.onError("bad answer");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.needDismissProgress();
                        listener.onError(message);
                    }
                });
    }

    static UserInfo parse(long uid, JSONObject data) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        user.realName = data.optString("real_name");
        user.sesameStatus = data.optInt("sesame_status", -2);
        user.sesameScore = data.optInt("sesame_score");
        user.aliAuthStatus = data.optInt("ali_auth_status");
        JSONObject maimai = data.optJSONObject("maimai");
        if (maimai != null) {
            user.maimai.status = maimai.optInt("status");
            user.maimai.summary = maimai.optString("summary");
            user.maimai.detail = maimai.optString("detail");
            user.maimai.remark = maimai.optString("remark");
            user.maimai.verified = maimai.optInt("verified") == 1;
            user.maimai.authed = user.maimai.verified;
            user.maimai.openStatus = maimai.optInt("open_status");
        }
        user.idCardAuth = auth(data.optJSONObject("idcard"));
        user.educationAuth = auth(data.optJSONObject("education"));
        user.houseAuth = auth(data.optJSONObject("house"));
        user.propertyAuth = user.houseAuth;
        user.carAuth = auth(data.optJSONObject("car"));
        return user;
    }

    private static AuthServiceBean auth(JSONObject item) {
        AuthServiceBean bean = new AuthServiceBean();
        if (item != null) {
            bean.mainInfo = item.optString("main_info");
            bean.detailInfo = item.optString("detail_info");
            bean.extraInfo = item.optString("extra_info");
            bean.authStatus = item.optInt("auth_status");
            bean.status = bean.authStatus;
            bean.openStatus = item.optInt("open_status");
            bean.isShare = bean.openStatus;
        }
        return bean;
    }
}
