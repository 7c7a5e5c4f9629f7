package com.cyvaza.framework.request.userinfo;

import android.app.Activity;

import com.cyvaza.framework.beans.user.AuthInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.DataLoadListener;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a user's verification statuses (path named by us: the first commit names none). The
 * answer {"retcode":1,"data":{"uid","idcard_status","sesame_status","ali_auth_status"}} gives the
 * user (the cached one when it is the logged-in user) with those statuses; another retcode gives
 * the answer's "msg" as error, no data gives onEmpty.
 */
public class AuthInfoLoader {

    public static final String AUTH_INFO_URL = ApiPaths.BASE_URL + "Api/Userinfo/authInfo";

    private final DataLoadListener listener;

    public AuthInfoLoader(DataLoadListener listener) {
        this.listener = listener;
    }

    /** load, with the session's request source. */
    public void load(Activity activity, long uid, int source, String tag) {
        load(activity, uid, source, tag, com.cyvaza.global.SessionHelper.getRequestSource());
    }

    public void load(Activity activity, long uid, int source, String tag, String requestSource) {
        load(activity, uid, source, tag, requestSource, "");
    }

    public void load(Activity activity, long uid, int source, String tag, String requestSource, String brandId) {
        DownloadHelper.create().bindActivity(activity).setUrl(AUTH_INFO_URL).setRequestDesc("认证状态")
                .addParam("uid", String.valueOf(uid))
                .addParam("source", String.valueOf(source))
                .addParam("request_source", requestSource)
                .addParam("brandID", brandId == null ? "" : brandId)
                .send(new AnswerCallback(listener, uid));
    }

    static class AnswerCallback extends ResponseCallback {

        private final DataLoadListener listener;
        private final long uid;

        AnswerCallback(DataLoadListener listener, long uid) {
            this.listener = listener;
            this.uid = uid;
        }

        @Override
        public void onResponse(DownloadResult response, String responseText) {
            JSONObject answer;
            try {
                answer = new JSONObject(responseText);
            } catch (JSONException e) {
                listener.showError("bad answer");
                return;
            }
            if (answer.optInt("retcode") != 1) {
                listener.showError(answer.optString("msg"));
                return;
            }
            JSONObject data = answer.optJSONObject("data");
            if (data == null) {
                listener.onEmpty();
                return;
            }
            UserInfo user = UserCache.getUid() == uid ? UserCache.getUser() : new UserInfo();
            user.uid = uid;
            user.authInfo = new AuthInfo();
            user.authInfo.idCardStatus = data.optInt("idcard_status");
            user.sesameStatus = data.optInt("sesame_status");
            user.aliAuthStatus = data.optInt("ali_auth_status");
            listener.onUserInfoRefreshed(user);
        }

        @Override
        public void onFailure(int code, String message) {
            listener.showError(message);
        }
    }
}
