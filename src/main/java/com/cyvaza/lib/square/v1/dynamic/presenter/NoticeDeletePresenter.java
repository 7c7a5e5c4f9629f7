/*
 * Deletes the square notice message list with one POST to the app.php endpoint, then has the
 * owning activity clear its notices. The activity given to the constructor owns the request's
 * lifecycle and receives every toast and list update.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.widget.Toast;

import com.cyvaza.lib.square.v1.dynamic.activity.DynamicNoticeActivity;
import com.cyvaza.lib.square.v1.dynamic.model.NoticeBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import org.json.JSONObject;

/**
 * 动态广场通知删除Presenter
 */

public class NoticeDeletePresenter {

    /**
     * Both the request's owner and the target of all UI updates.
     */
    private DynamicNoticeActivity activity;

    public NoticeDeletePresenter(DynamicNoticeActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除动态消息列表
     */
    public void deleteMessage(NoticeBean bean) {
        // Common params go in before the action-specific ones. uid comes from the current user, so
        // a logged-in user is needed. msgid is the bean's first timestamp as a decimal string,
        // e.g. 1700 becomes "1700".
        JYRequest request = RequestFactory.postWithAgent()
                .with(activity)
                .setDesc("缘分圈清空消息列表接口")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .applyCommonParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipother")
                .addParam("fun", "deletemsg")
                .addParam("msgid", "" + bean.getFirstTimestamp());

        // Only a successful result clears the list. A non-success code shows the server message
        // and leaves the list as it is. Framework toasts, errors and failures show nothing.
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                /**
                 * 删除成功，更新UI
                 */
                activity.showToast(msg, Toast.LENGTH_SHORT);
                // Runs after the toast, so the message still shows while the list empties.
                activity.clearNotices();
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int type) {
                activity.showToast(msg, Toast.LENGTH_SHORT);
            }

            @Override
            public void showToast(String toast) {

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
