/*
 * Reads and writes the helper switch for the logged-in user and hands the results to a
 * DateAssistantActivity. Both requests post group=friend and option=helper with the token;
 * loadHelperState reports the "type" field, and setHelperState reports the new state as 1 or 2.
 * Result codes become failure callbacks carrying the server message, while toast, error and
 * failure text is dropped, so in those cases the activity gets no callback.
 */
package com.cyvaza.libs.setting.api;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.setting.DateAssistantActivity;

import org.json.JSONObject;

/**
 * 交友助手数据提供器。
 */
public class DateAssistantPresenter {

    private DateAssistantActivity activity;

    public DateAssistantPresenter(DateAssistantActivity activity) {
        this.activity = activity;
    }

    /**
     * 查询助手状态
     */
    public void loadHelperState() {
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("查询交友助手状态")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Set/getOption?")
                .addParam("group", "friend")
                .addParam("option", "helper")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int p1, String p2, JSONObject p3, JSONObject p4) {

                        // optInt gives 0 when "type" is missing or not numeric, so the activity
                        // then receives 0.
                        int stateType = p3.optInt("type");

                        activity.showHelperState(stateType);
                    }

                    @Override
                    public void onResultCode(int act, String p2, JSONObject p3, int p4) {
                        activity.onQueryHelperFailed(p2);
                    }

                    // These three hooks are empty, so no message is shown and the activity is not
                    // told.
                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showError(String error) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }

    /**
     * 更新助手的开关状态
     *
     * @param state
     */
    public void setHelperState(int state) {

        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("设置交友助手状态")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Set/setHelper?")
                .addParam("group", "friend")
                .addParam("option", "helper")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", String.valueOf(state))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int p1, String p2, JSONObject p3, JSONObject p4) {
                        // The reply body is not read; the requested state is mapped instead, so 1
                        // reports 1 and anything else reports 2, e.g. state 0 is sent as type=0
                        // but reported as 2.
                        activity.onHelperStateSet(state == 1 ? 1 : 2);
                    }

                    @Override
                    public void onResultCode(int act, String p2, JSONObject p3, int p4) {
                        activity.onSetHelperFailed(p2);
                    }

                    @Override
                    public void showToast(String message) {

                    }

                    @Override
                    public void showError(String error) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }
}
