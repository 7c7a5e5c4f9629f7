/*
 * Fetches another user's identity-card details and hands them to an AuthServiceView. loadCardInfo
 * posts the user id with the cached login token. On result code 1, parseCardInfo copies status,
 * share flag, name, id and address into a JYFAuthServiceBean and passes it to showAuthService.
 * Every other outcome ends in callbacks that do nothing or only show a toast, so the view is not
 * told about failures.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.lib.profile.callback.AuthServiceView;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.json.JsonUtil;

import org.json.JSONObject;

/**
 * 个人页-请求身份认证详情接口--CardIdRequest
 *
 */

public class CardIdRequest {

    /**
     * Called without a null check when a response is parsed, so it must be non-null by the time
     * data arrives.
     */
    private AuthServiceView listener;

    public CardIdRequest(AuthServiceView listener) {
        this.listener = listener;
    }

    /**
     * 请求身份认证详情接口
     *
     * @param activity 上下文
     * @param theID    他人id
     */
    public void loadCardInfo(final Activity activity, String theID) {

        JYRequest jyRequest = RequestFactory.postWithAgent().bind(activity);
        jyRequest.setDebugTag("身份认证详情页面");
        jyRequest.url(ApiUrls.NAPI_HOST + "Api/Userinfo/cardIDInfor?");
        jyRequest.addParam("quid", theID);
        jyRequest.addParam("token", LoginCache.getTokenValue());
        // The passed activity must be a MageActivity for the cast in showToast. A null activity
        // only skips the toast.
        jyRequest.withCallbackLogged(new ResponseCallback() {
            @Override
            public void showToast(String message) {
                if (activity != null) ((MageActivity) activity).showToast(message, 0);
            }

            @Override
            public void onResultData(int resultCode, String message, JSONObject data, JSONObject allData) {
                // Only result code 1 is parsed. Any other code is dropped and the listener is not
                // notified.
                if (resultCode == 1) {
                    parseCardInfo(data);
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
     * 解析身份认证详情接口
     */
    private void parseCardInfo(JSONObject data) {
        JYFAuthServiceBean mAuthServiceBean = new JYFAuthServiceBean();
        mAuthServiceBean.status = JsonUtil.getInt("status", data);
        mAuthServiceBean.isShare = JsonUtil.getInt("isShare", data);
        mAuthServiceBean.name = JsonUtil.getString("name", data);
        mAuthServiceBean.id = JsonUtil.getString("id", data);
        // The response's "address" value is stored in the bean's detail field.
        mAuthServiceBean.detail = JsonUtil.getString("address", data);
        // the card's number, under the names the two detail pages read
        mAuthServiceBean.idNumber = mAuthServiceBean.id;
        mAuthServiceBean.idCardNumber = mAuthServiceBean.id;
        listener.showAuthService(mAuthServiceBean);
    }

}
