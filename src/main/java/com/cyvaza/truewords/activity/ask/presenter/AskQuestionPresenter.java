package com.cyvaza.truewords.activity.ask.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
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
        TokenPost.post(context, "提真心话问题", ApiUrls.NAPI_HOST + "Api/TrueWords/ask",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data, String msg) {
                        callback.needDismissProgress();
                        callback.onAskSuccess(msg, data.optString("qid"));
                    }

                    @Override
                    public void onFail(String msg) {
                        callback.needDismissProgress();
                        callback.onAskFailed(msg);
                    }
                }, "qid", qid, "content", content);
    }
}
