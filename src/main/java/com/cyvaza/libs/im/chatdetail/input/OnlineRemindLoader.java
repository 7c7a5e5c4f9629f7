/*
 * Asks the server whether online reminders are enabled for another user on a given platform and
 * reports the answer as a boolean. The request is bound to the calling activity. Only a successful
 * response reaches the callback; every other outcome is silently ignored.
 */
package com.cyvaza.libs.im.chatdetail.input;

import syvelio.app.base.activities.ABActivity;

import org.json.JSONObject;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.im.chatdetail.callback.OnlineRemindCallback;
import com.cyvaza.sdk.im.parser.ChatMessageParser;

import syvelio.mage.json.JsonUtil;

public class OnlineRemindLoader {
    private OnlineRemindCallback callback;
    private ChatMessageParser parser;

    public OnlineRemindLoader(OnlineRemindCallback callback) {
        this.callback = callback;
    }

    /**
     * uid is sent as touid; a login token must already be in LoginCache.
     */
    public void checkOnline(ABActivity context, String uid, String platform) {
        RequestFactory.postWithAgent()
                .setTitle("查询上线提醒")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/isOnlineRemind?")
                .addParam("touid", uid)
                .addParam("platform", platform)
                .addParam("token", LoginCache.getTokenValue())
                .bindActivity(context)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject json) {
                        // Only an isRemind value of 1 gives true; 0 or any other number gives
                        // false.
                        if (JsonUtil.getInt("isRemind", resultData) == 1) {
                            callback.onRemindResult(true);
                        } else {
                            callback.onRemindResult(false);
                        }
                    }

                    @Override
                    public void onRequestEnd() {
                        super.onRequestEnd();
                    }

                    // Result codes, toasts, errors and failures call nothing, so the callback may
                    // never fire for a given request.
                    @Override
                    public void onResultCode(int resultCode, String resultMsg, JSONObject resultData, int errorCode) {

                    }

                    @Override
                    public void showToast(String failMsg) {

                    }

                    @Override
                    public void showError(String errorMsg) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }
}
