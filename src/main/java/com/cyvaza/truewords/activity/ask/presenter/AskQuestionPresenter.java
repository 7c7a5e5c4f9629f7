package com.cyvaza.truewords.activity.ask.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.truewords.activity.ask.callback.AskAnswerCallback;

import org.json.JSONObject;

/**
 * 提一个真心话问题（Api/TrueWords/ask）：qid 为所选推荐问题的编号，"0" 为自己写的，content 为问题；
 * 后台记下后回答提示和新问题的编号，拒绝的原因交给页面显示。
 */
public class AskQuestionPresenter {

    private final AskAnswerCallback callback;

    public AskQuestionPresenter(AskAnswerCallback callback) {
        this.callback = callback;
    }

    public void askQuestion(Context context, String qid, String content) {
        callback.needShowProgress();
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("提真心话问题")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/ask")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("qid", qid)
                .addParam("content", content)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        callback.needDismissProgress();
                        callback.onAskSuccess(msg, data == null ? "" : data.optString("qid"));
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        callback.needDismissProgress();
                        callback.onAskFailed(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        callback.needDismissProgress();
                        callback.onAskFailed(msg);
                    }
                });
    }
}
