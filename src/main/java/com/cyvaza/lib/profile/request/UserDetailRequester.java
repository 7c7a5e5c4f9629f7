/*
 * Posts a request for another user's base profile detail, bound to the given Fragment, with the
 * queried uid as quid, the origin page id as platform and the login token. Each callback method
 * has an empty body, so the response changes no state here.
 */
package com.cyvaza.lib.profile.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.profile.callback.ProfileMarker;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 资料卡详情接口
 */
public class UserDetailRequester {

    private ProfileMarker listener;

    public UserDetailRequester(ProfileMarker cardCommonStatus) {
        this.listener = cardCommonStatus;
    }

    /**
     * 他人用户基本资料详细接口请求
     */
    public void loadBaseDetail(Fragment activity, String quid, String originPageId) {

        // The Fragment arrives under the parameter name activity and is what bind receives. The
        // token is read from the login cache at call time, so it reflects the current login.
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("他人用户基本资料详细接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/baseDetail?")
                .addParam("quid", quid)
                .addParam("platform", originPageId)
                .addParam("token", LoginCache.getTokenValue())
                .send(new ResponseCallback() {

                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {

                    }

                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject json, JSONObject result_data) {
                    }

                    @Override
                    public void onDataError(String str) {

                    }

                    @Override
                    public void onStatusError(String str) {

                    }

                    @Override
                    public void onError(String str) {

                    }
                });
    }
}
