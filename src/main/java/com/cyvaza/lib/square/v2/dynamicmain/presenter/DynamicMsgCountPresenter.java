/*
 * Fetches the unread count of interaction messages and hands it to a DynamicMsgView. The view is
 * fixed at construction. requestMsgCount posts the login token to dynamicMsgCountUrl, with the
 * request bound to the given activity. Only a successful response reaches the view, through
 * showMsgCount.
 */
package com.cyvaza.lib.square.v2.dynamicmain.presenter;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicMsgView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.json.JsonUtil;

import org.json.JSONObject;

public class DynamicMsgCountPresenter {

    /**
     * Built once when the class loads, from the second API host plus a fixed path.
     */
    public static final String dynamicMsgCountUrl = ApiUrls.NAPI_HOST_2 + "Api/Dynamic/dynamicMsgCount";

    private DynamicMsgView view;

    public DynamicMsgCountPresenter(DynamicMsgView view) {
        this.view = view;
    }


    /**
     * 请求 缘分圈互动消息的未读数
     */
    public void requestMsgCount(final ABUniversalActivity activity) {
        RequestFactory
                        .postWithAgent()
                        .bindActivity(activity)
                .setRequestDesc("缘分圈互动消息的未读数")
                .setUrl(dynamicMsgCountUrl)
                .addParam("token", LoginCache.getToken())
                .send(new ResponseCallback() {

            @Override
            public void onSuccess(int requestCode, String msg, JSONObject data, JSONObject errorData) {
                // The count is read from the "count" field of the response data and passed on
                // unchanged.
                int count = JsonUtil.getInt("count", data);
                view.showMsgCount(count);
            }

            // The failure, error, network and server callbacks are all empty, so after any of them
            // the view keeps the count it last showed.
            @Override
            public void onFailure(int requestCode, String toastMsg, JSONObject vipInfoData, int type) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onNetworkError(String message) {

            }

            @Override
            public void onServerError(String message) {

            }

        });
    }


}
