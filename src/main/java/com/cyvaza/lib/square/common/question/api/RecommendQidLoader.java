/*
 * Asks the server for one recommended question id for a blank page and passes it to a
 * ReplyQuestionView. request forwards to loadRecommendQid, which creates a request bound to the
 * fragment and stores it in a field. sendRecommendQidRequest then adds the title, URL and token to
 * that stored request and sends it. The listener is told to show loading on start and to dismiss
 * it on finish, and it receives the qid on success; the other callbacks do nothing.
 */
package com.cyvaza.lib.square.common.question.api;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.square.common.question.callback.ReplyQuestionView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 请求空白页推荐问题id
 */


public class RecommendQidLoader {

    /**
     * May be null; every callback checks it, so without a listener the loading notifications and
     * the qid are dropped.
     */
    private ReplyQuestionView listener;

    /**
     * Set by loadRecommendQid before sendRecommendQidRequest reads it, so the send method needs a
     * load call first. Each load replaces the field with a new request.
     */
    private JYRequest request;

    public RecommendQidLoader(ReplyQuestionView listener) {
        super();
        this.listener = listener;
    }


    /**
     * 加载推荐问题id
     */
    /** {@link #loadRecommendQid} under my questions' name. */
    public void request(Fragment typeId) {
        // Forwards to loadRecommendQid with the same fragment.
        loadRecommendQid(typeId);
    }

    public void loadRecommendQid(Fragment typeId) {
        request = RequestFactory.postWithAgent()
                .withContext(typeId);
        sendRecommendQidRequest();
    }

    /**
     * 发送推荐问题id的请求
     */
    private void sendRecommendQidRequest() {
        // The title, URL, token and callback are added to the request stored in the field; this
        // method sends nothing unless that field has been set.
        request.setTitle("获取空白页推荐问题id")
                .setUrl(ApiUrls.MS_HOST + "wenda/question/api/recommend_qid?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onStart(DownloadResult downloadResult) {
                        // super.onStart runs before the listener is notified, so the base
                        // callback's own start handling is kept.
                        super.onStart(downloadResult);
                        if (null != listener) {
                            listener.needShowLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // super.onFinish runs first; the listener's loading indicator is then
                        // dismissed.
                        super.onFinish();
                        if (null != listener) {
                            listener.needDismissLoading();
                        }
                    }

                    @Override
                    public void onAction(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        if (null != listener) {
                            // The qid is read only when a listener exists, and it is passed on as
                            // JsonUtil returns it, with no empty check.
                            String qid = JsonUtil.getString("qid", extra);
                            listener.onReplyResult(qid);
                        }
                    }

                    // The result-code, toast, error and failure handlers are empty, so apart from
                    // success only onStart and onFinish notify the listener.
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
