package com.cyvaza.truewords.activity.answer.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.truewords.activity.answer.contract.AnswerQuestionView;

import org.json.JSONObject;

/**
 * 回答问题页取问题（Api/TrueWords/question）：其中 anonymous 是用户上一次回答是否匿名，用来预先勾选。
 */
public class AnswerQuestionPresenter {

    private final AnswerQuestionView view;

    public AnswerQuestionPresenter(AnswerQuestionView view) {
        this.view = view;
    }

    public void loadQuestion(Context context, String qid) {
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("真心话问题")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/question")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("qid", qid)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        view.setAnonymousChecked(data == null ? 0 : data.optInt("anonymous"));
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                    }
                });
    }
}
