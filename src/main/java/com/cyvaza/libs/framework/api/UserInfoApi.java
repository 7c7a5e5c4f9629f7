/*
 * Sends the after-login user info query and turns its JSON reply into one call on a
 * UserInfoCallback. The constructor builds a single request aimed at INFO_QUERY_URL. Each
 * queryUserInfo overload binds that request to a Fragment, Activity or Context lifecycle, then
 * calls requestUserInfo, which adds the quid, platform and token params and attaches the reply
 * handler. Every call on one instance goes through that same request object.
 */
package com.cyvaza.libs.framework.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.mage.network.ResponseCallback;
import syvelio.mage.network.response.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi {

    // 登录成功后，查询用户信息
    public static final String INFO_QUERY_URL = ApiUrls.NAPI_HOST + "Api/Userinfo/infoQuery";

    /**
     * Built once in the constructor and reused; each query adds its params to this same object.
     */
    private ApiRequest request;

    public UserInfoApi() {
        // The chain's result is cast to ApiRequest, so if RequestFactory returned another type
        // here the constructor would throw ClassCastException.
        request = (ApiRequest) RequestFactory
                .getWithAgent()
                .url(INFO_QUERY_URL);
    }

    /**
     * 查询用户信息API
     *
     * @param fragment   Fragment对象
     * @param quid       用户ID
     * @param platform   平台
     * @param token      访问凭证
     * @param callback   UserInfoCallback回调
     */
    public void queryUserInfo(Fragment fragment, String quid, String platform, String token, UserInfoCallback callback) {
        // The binding comes before requestUserInfo sets up the params and callback; the Activity
        // and Context overloads keep the same order.
        request.bindLifecycle(fragment);
        requestUserInfo(quid, platform, token, callback);
    }

    /**
     * 查询用户信息API
     *
     * @param activity   Activity对象
     * @param quid       用户ID
     * @param platform   平台
     * @param token      访问凭证
     * @param callback   UserInfoCallback回调
     */
    public void queryUserInfo(Activity activity, String quid, String platform, String token, UserInfoCallback callback) {
        request.bindLifecycle(activity);
        requestUserInfo(quid, platform, token, callback);
    }

    /**
     * 查询用户信息API
     *
     * @param context    Context对象
     * @param quid       用户ID
     * @param platform   平台
     * @param token      访问凭证
     * @param callback   UserInfoCallback回调
     */
    public void queryUserInfo(Context context, String quid, String platform, String token, UserInfoCallback callback) {
        request.bindLifecycle(context);
        requestUserInfo(quid, platform, token, callback);
    }

    // 发送请求
    private void requestUserInfo(String quid, String platform, String token, UserInfoCallback callback) {

        request.setDebugTag("登录成功后，查询用户信息")
                .addParam("quid", quid)
                .addParam("platform", platform)
                .addParam("token", token)
                .withCallbackLogged(new ResponseCallback() {

                    // Accepts every reply, so whether the query succeeded is decided only in
                    // onResponse, from retcode.
                    @Override
                    public boolean checkResponse(DownloadResult downloadResult, String jsonString) {
                        return true;
                    }

                    @Override
                    public void onResponse(DownloadResult downloadResult, String jsonString) {

                        // 处理返回的Json对象
                        try {
                            // A body that is not a JSON object throws JSONException here and goes
                            // to the catch below.
                            JSONObject jsonObj = new JSONObject(jsonString);
                            int retcode = JsonUtil.getInt("retcode", jsonObj);
                            String msg = JsonUtil.getString("msg", jsonObj);
                            // Only retcode 1 counts as success: {"retcode":1,"data":{...}} passes
                            // the data object to onSuccess, while {"retcode":0,"msg":"expired"}
                            // calls onFailure("expired").
                            if (retcode == 1) {
                                callback.onSuccess(JsonUtil.getJSONObject(jsonObj, "data"));
                            } else {
                                callback.onFailure(msg);
                            }
                        } catch (JSONException e) {
                            // An unparsable body is logged and reported to onFailure.
                            e.printStackTrace();
                            callback.onFailure(e.getMessage());
                        }
                    }
                });

    }
}
