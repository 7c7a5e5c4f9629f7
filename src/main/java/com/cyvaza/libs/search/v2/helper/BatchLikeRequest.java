/*
 * Sends one batch-like request for a set of target user ids and turns the framework's response
 * handlers into the two-method RequestCallback. sendLike and sendSearchLike differ only in the
 * module value they pass to requestBatchLike, empty or "search". The callback field is read when
 * the response arrives, so it must be set before then.
 */
package com.cyvaza.libs.search.v2.helper;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 批量打招呼的接口封装
 */
public class BatchLikeRequest {

    /**
     * Receiver of the outcome; each response handler below calls it without a null check, so an
     * instance built with the no-argument constructor needs setCallback before any response comes
     * back.
     */
    private RequestCallback callback;

    public BatchLikeRequest() {
        super();
    }

    public BatchLikeRequest(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送接口,设置回调
     */
    public void sendLike(MageActivity activity, String touids, String pageid, String source, String etid) {
        requestBatchLike(activity, touids, pageid, source, etid, "");
    }

    public void sendSearchLike(MageActivity activity, String touids, String pageid, String source, String etid) {
        requestBatchLike(activity, touids, pageid, source, etid, "search");
    }

    /**
     * 请求发送
     */
    public void requestBatchLike(MageActivity activity, String touids, String pageid, String source, String etid, String module) {
        // A POST carrying the login token, the target ids and the tracking values; the callback
        // field is read inside the anonymous handler at response time, so calling setCallback
        // after sending redirects this request's outcome.
        RequestFactory.postWithAgent().withActivity(activity)
                .withTag("")
                .setUrl(ApiUrls.NAPI2_HOST + "Api/Relation/addBatchLikeJyAndBh?")// 设置链接
                .addParam("token", LoginCache.getTokenValue())
                .addParam("touids", touids)
                .addParam("pageid", pageid)
                .addParam("", PageTracker.Companion.getInstance().getNodePageId("chat"))
                .addParam("", source)
                .addParam("eventId", etid)
                .addParam("module", module)

                .withCallbackLogged(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                        // Only this data handler counts as success; every other handler below maps
                        // to onRequestCallError with whatever message it received.
                        BatchLikeRequest.this.callback.onRequestCallSuccess();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int position) {
                        BatchLikeRequest.this.callback.onRequestCallError(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        BatchLikeRequest.this.callback.onRequestCallError(msg);
                    }

                    @Override
                    public void showError(String errorMsg) {
                        BatchLikeRequest.this.callback.onRequestCallError(errorMsg);
                    }

                    @Override
                    public void showFailure(String failureMsg) {
                        BatchLikeRequest.this.callback.onRequestCallError(failureMsg);
                    }
                });
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public interface RequestCallback {
        public void onRequestCallSuccess();

        public void onRequestCallError(String msg);
    }
}
