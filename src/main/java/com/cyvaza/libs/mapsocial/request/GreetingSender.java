/*
 * Sends one greeting request from the logged-in user to a list of users and reports the outcome to
 * the given activity. The activity is cast to MapSocialSendCallback on every path, so it must
 * implement that interface. A reply with retcode 1 calls onMapSocialSendSuccess with the same
 * list, and retcode -2 with a "go" field calls the interceptor with that action. Any other
 * retcode, and each error or toast path of the request layer, calls onMapSocialSendFail with the
 * message.
 */
package com.cyvaza.libs.mapsocial.request;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.mapsocial.R;
import com.cyvaza.libs.mapsocial.callback.MapSocialSendCallback;
import com.cyvaza.libs.mapsocial.bean.MapSocialSendResult;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.libs.mapsocial.util.MapSocialHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>Description: 打招呼的发送器
 */
public class GreetingSender {

    public static final String sendMoreUrl = ApiUrls.API_HOST + "msg/dosend_more.php?";

    /**
     * 打招呼
     */
    public void send(final Activity activity, final List<MapSocialUserInfo> users) {
        // "to" is the JSON object built by userIdsToJson, keyed by list index, e.g. users a and b
        // give {"0":"a","1":"b"}.
        RequestFactory.postWithAgent()
                .withActivity(activity)
                .withDescription(activity.getString(R.string.jy_map_social_request_send))
                .withUrl(sendMoreUrl)
                .addParam("from", String.valueOf(LoginCache.getCurrentUser().uid))
                .addParam("to", MapSocialHelper.userIdsToJson(users))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject response, JSONObject jData) {
                        MapSocialSendResult result = new MapSocialSendResult();
                        result.retcode = jData.optInt("retcode");
                        result.msg = jData.optString("msg");
                        if (result.retcode == 1) {
                            // sucnum is read only on success, and the result object is not passed
                            // on; the callback receives the original list.
                            result.sucnum = jData.optInt("sucnum");
                            ((MapSocialSendCallback) activity).onMapSocialSendSuccess(users);
                        } else if (result.retcode == -2) {
                            // A -2 reply without "go" triggers no callback at all.
                            if (jData.has("go")) {
                                ((MapSocialSendCallback) activity).onMapSocialSendInterceptor(jData.optString("go"), jData);
                            }
                        } else {
                            ((MapSocialSendCallback) activity).onMapSocialSendFail(result.msg);
                        }
                    }

                    // Each of the remaining request-layer paths forwards its message as a send
                    // failure.
                    @Override
                    public void onResultCode(int code, String msg, JSONObject response, int jy_retcode) {
                        ((MapSocialSendCallback) activity).onMapSocialSendFail(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        ((MapSocialSendCallback) activity).onMapSocialSendFail(msg);
                    }

                    @Override
                    public void showError(String error) {
                        ((MapSocialSendCallback) activity).onMapSocialSendFail(error);
                    }

                    @Override
                    public void showFailure(String error) {
                        ((MapSocialSendCallback) activity).onMapSocialSendFail(error);
                    }
                });
    }

}
