/*
 * Sends a single POST to the message send endpoint to record a chat event. It carries the current
 * page id, the chat node's page id from the page tracker, the previous page id and a fixed event
 * id. Every response handler is empty, so the caller never learns whether it worked.
 */
package com.cyvaza.libs.im.chatdetail.input;

import org.json.JSONObject;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

public class ChatExitReporter {
    /**
     * A login token must be in LoginCache when this is called; xid, pageId and cachePrePageID go
     * into the request unchanged.
     */
    public void report(String xid, String pageId, String cachePrePageID) {
        RequestFactory.postWithAgent()
                .setTitle("发系统信接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Msg/doSend?")
                .addParam("xid", xid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page_id", pageId)
                .addParam("ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .addParam("pre_page_id", cachePrePageID)
                .addParam("eventId", "9.26.760")
                .setShowLoading(true)
                .setTag("HasFatePresenter")
                .withCallbackLogged(new ResponseCallback() {
                    // All five handlers do nothing, so server results, error codes and network
                    // failures are dropped without notice.
                    @Override
                    public void onResultData(int resultCode, String resultMsg, JSONObject resultData, JSONObject json) {
                    }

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
