/*
 * Sends a message from the current user to a list of map-social users in one request and reports
 * the outcome to the row's MapSocialHolder. The target ids are encoded by
 * MapSocialHelper.userIdsToJson. The reply's retcode, read from the full response object, picks
 * success, interception or failure.
 */
package com.cyvaza.libs.mapsocial.request;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.mapsocial.bean.MapSocialSendResult;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.libs.mapsocial.holder.MapSocialHolder;
import com.cyvaza.libs.mapsocial.util.MapSocialHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 地图交友批量发送消息请求
 */

public class MapSocialSendRequest {
    public static final String SEND_MORE_URL = ApiUrls.API_HOST + "msg/dosend_more.php?";

    /**
     * 给用户列表发送消息
     *
     * @param userInfos 用户列表
     */
    public void sendLikeMessages(final MapSocialHolder holder, final List<MapSocialUserInfo> userInfos) {
        // The request is bound to the holder's activity, so it needs a holder that is attached to
        // one.
        JYRequest request = RequestFactory
                .postWithAgent()
                .bind(holder.getActivity())
                .setRequestDesc("地图交友列表条目点击喜欢")
                .setUrl(SEND_MORE_URL)
                // 自己的id
                .addParam("from", LoginCache.getCurrentUser().uid)
                // 给谁发
                .addParam("to", MapSocialHelper.userIdsToJson(userInfos))
                .addParam("token", LoginCache.getTokenValue());

        request.send(new ResponseCallback() {
            // 结果在第四个参数中
            @Override
            public void onResultData(int code, String message, JSONObject data, JSONObject jsonObject) {
                // retcode 1 is success and passes back the same list that was sent; sucnum is read
                // but only kept in the local result. retcode -2 with a go field calls the
                // interceptor with go and the whole response; -2 without go calls nothing on the
                // holder. Example: retcode 0 calls onMapSocialSendFail with msg.
                MapSocialSendResult result = new MapSocialSendResult();
                result.retcode = jsonObject.optInt("retcode");
                result.msg = jsonObject.optString("msg");
                if (result.retcode == 1) {
                    result.sucnum = jsonObject.optInt("sucnum");
                    holder.onMapSocialSendSuccess(userInfos);
                } else if (result.retcode == -2) {
                    // 有go才能拦截
                    if (jsonObject.has("go")) {
                        holder.onMapSocialSendInterceptor(jsonObject.optString("go"), jsonObject);
                    }
                } else {
                    holder.onMapSocialSendFail(result.msg);
                }
            }

            // 出错了
            @Override
            public void onResultCode(int code, String message, JSONObject data, int code1) {
                // Result codes and all three transport errors map to onMapSocialSendFail with the
                // framework's message.
                holder.onMapSocialSendFail(message);
            }

            @Override
            public void showToast(String message) {
                holder.onMapSocialSendFail(message);
            }

            @Override
            public void showError(String message) {
                holder.onMapSocialSendFail(message);
            }

            @Override
            public void showFailure(String message) {
                holder.onMapSocialSendFail(message);
            }
        });
    }
}
