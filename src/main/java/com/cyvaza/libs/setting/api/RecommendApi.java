/*
 * Loads and saves the personalized-recommendation setting for the bound LocationSettingActivity.
 * Both methods call user-option endpoints with the login token and type "gexing", and the save
 * call also sends the chosen status. On success, each copies the returned status string into
 * CacheStore under "geXingRecommned" and passes it to onRecommendStatusChanged. The cache and the
 * activity therefore hold the server's value, not the one that was requested. Every failure
 * callback reports onRecommendRequestFailed(-1) and drops the message.
 */
package com.cyvaza.libs.setting.api;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.setting.LocationSettingActivity;

import org.json.JSONObject;

import syvelio.mage.json.JsonUtil;
import syvelio.mage.store.CacheStore;

/**
 * 个性化推荐设置相关的网络接口
 */
public class RecommendApi {

    /**
     * This activity is the target the request binds to and the receiver of each result, so it must
     * be set before either method runs.
     */
    private LocationSettingActivity activity;

    public RecommendApi(LocationSettingActivity activity) {
        this.activity = activity;
    }

    // 获取个性化推荐设置
    public void loadRecommendSetting() {
        RequestFactory
                .create()
                .bind(activity)
                .setRequestDesc("获取个性化推荐设置")
                .setUrl(ApiUrls.API_BASE_URL + "Api/Set/getUserOpt?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "gexing")
                .prepare().send(new ResponseCallback() {

            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                // The status is kept as a string without parsing, and it is cached before the
                // activity is told.
                String status = JsonUtil.getString("status",data);
                CacheStore.getInstance().putString("geXingRecommned",status);
                activity.onRecommendStatusChanged(status);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                // -1 is the only value passed in any failure path, so this argument cannot tell a
                // server rejection apart from a network failure.
                activity.onRecommendRequestFailed(-1);
            }

            @Override
            public void showToast(String s) {
                activity.onRecommendRequestFailed(-1);
            }

            @Override
            public void showError(String s) {
                activity.onRecommendRequestFailed(-1);
            }

            @Override
            public void showFailure(String s) {
                activity.onRecommendRequestFailed(-1);
            }

        });
    }

    // 设置个性化推荐设置
    public void saveRecommendSetting(String status) {
        RequestFactory
                .create()
                .bind(activity)
                .setRequestDesc("设置个性化推荐设置")
                .setUrl(ApiUrls.API_BASE_URL + "Api/Set/setUserOpt?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "gexing")
                .addParam("status",status)
                .prepare().send(new ResponseCallback() {

            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                // This local status shadows the method parameter. What gets cached and reported is
                // the value in the reply, which may differ from the one sent.
                String status = JsonUtil.getString("status",data);
                CacheStore.getInstance().putString("geXingRecommned",status);
                activity.onRecommendStatusChanged(status);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                activity.onRecommendRequestFailed(-1);

            }

            @Override
            public void showToast(String s) {
                activity.onRecommendRequestFailed(-1);

            }

            @Override
            public void showError(String s) {
                activity.onRecommendRequestFailed(-1);

            }

            @Override
            public void showFailure(String s) {
                activity.onRecommendRequestFailed(-1);

            }
        });
    }
}
