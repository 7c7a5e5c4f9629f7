/*
 * Requests the match rate between the logged-in user and another user and reports it to a
 * PairResultCallback. loadMatchRate posts the other user's id with the cached token. On result
 * code 1, parseMatchRate reads the "rate" and "desc" strings and passes them to onPairResult.
 * Every other outcome lands in empty callbacks, so the caller hears nothing about failures.
 */
package com.cyvaza.lib.profile.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.profile.callback.PairResultCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.json.JsonUtil;

import org.json.JSONObject;

/**
 * 个人页-匹配度----MatchRateRequest
 *
 */

public class MatchRateRequest {

    /**
     * May be null. parseMatchRate checks it before calling.
     */
    private PairResultCallback listener;

    public MatchRateRequest(PairResultCallback listener) {
        this.listener = listener;
    }

    /**
     * 获取匹配度
     *
     * @param fragment---当前页面的fragment
     * @param quid                       --- 他人的id
     */
    public void loadMatchRate(final Fragment fragment, String quid) {

        JYRequest jyRequest = RequestFactory.postWithAgent().bind(fragment);
        jyRequest.setDebugTag("获取匹配度");
        jyRequest.url(ApiUrls.NAPI_HOST + "Api/Userinfo/matchUser?");
        jyRequest.addParam("quid", quid);
        jyRequest.addParam("token", LoginCache.getTokenValue());
        jyRequest.withCallbackLogged(new ResponseCallback() {

            @Override
            public void showToast(String message) {
            }

            @Override
            public void onResultData(int resultCode, String message, JSONObject data, JSONObject allData) {
                if (resultCode == 1) {
                    parseMatchRate(data);
                }
            }

            @Override
            public void onResultCode(int resultCode, String message, JSONObject data, int originCode) {
            }

            @Override
            public void showError(String message) {
            }

            @Override
            public void showFailure(String message) {
            }
        });
    }

    /**
     * 解析匹配度
     */
    private void parseMatchRate(JSONObject data) {
        // Both values are passed on as raw strings, with no parsing or formatting.
        String pairResult = JsonUtil.getString("rate", data);
        String direction = JsonUtil.getString("desc", data);

        if (listener != null) listener.onPairResult(pairResult, direction);
    }
}
