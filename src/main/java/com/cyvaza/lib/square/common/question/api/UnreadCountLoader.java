/*
 * Requests the number of unread messages and reports it to a QuestionCountView. Each of the two
 * entry points builds a request bound to a Fragment or an Activity and stores it in the request
 * field. It then calls sendUnreadCountRequest, which adds the title, URL and token and sends the
 * request. Success calls onCountChanged; the other callbacks are empty.
 */
package com.cyvaza.lib.square.common.question.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.square.common.question.callback.QuestionCountView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 请求未读消息数量解析器
 */


public class UnreadCountLoader {

    /**
     * May be null; the success handler checks it before reading the count.
     */
    private QuestionCountView listener;

    /**
     * Written by each load method just before sendUnreadCountRequest reads it, so the send step
     * depends on a load call running first.
     */
    private JYRequest request;

    public UnreadCountLoader(QuestionCountView listener) {
        super();
        this.listener = listener;
    }


    /**
     * 加载未读消息数量
     */
    public void loadUnreadCount(Fragment typeId) {
        // The Fragment variant; apart from the context it is bound to, it matches
        // loadUnreadCountFromActivity.
        request = RequestFactory.postWithAgent()
                .withContext(typeId);
        sendUnreadCountRequest();
    }

    /**
     * 加载未读消息数量
     */
    public void loadUnreadCountFromActivity(Activity typeId) {
        // The Activity variant, for callers that have no Fragment; the request that is sent is the
        // same.
        request = RequestFactory.postWithAgent()
                .withContext(typeId);
        sendUnreadCountRequest();
    }



    /**
     * 发送未读消息数量的请求
     */
    private void sendUnreadCountRequest() {
        // The stored request receives its title, URL, token and callback here and is then sent.
        request.setTitle("获取未读消息数量")
                .setUrl(ApiUrls.MS_HOST + "wenda/message/api/count_unread_messages?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onAction(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        if (null != listener) {
                            // The count is read only when a listener exists and is passed on as
                            // JsonUtil returns it.
                            int count = JsonUtil.getInt("count", extra);
                            listener.onCountChanged(count);
                        }
                    }

                    // The result-code, toast, error and failure handlers are empty, so on these
                    // paths the listener is not called.
                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject extra, int callbackTag) {
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void showFailure(String message) {
                    }
                });
    }

}
