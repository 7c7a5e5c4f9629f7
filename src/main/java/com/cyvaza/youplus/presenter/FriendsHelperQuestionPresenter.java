package com.cyvaza.youplus.presenter;

import android.content.Context;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.listener.FriendsHelperQuestionListener;
import com.cyvaza.youplus.model.FriendsHelperQuestion;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** Loads a user's verification question (path named by us): id, qcontent, acontent, status. */
public class FriendsHelperQuestionPresenter {

    public static final String QUESTION_URL = ApiPaths.BASE_URL + "Api/Uplus/helperQuestion";

    private final FriendsHelperQuestionListener listener;

    public FriendsHelperQuestionPresenter(FriendsHelperQuestionListener listener) {
        this.listener = listener;
    }

    public void loadQuestion(Context context, String uid) {
        DownloadHelper.create().bind(context).setUrl(QUESTION_URL).setRequestDesc("认证问题")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", uid)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") != 1) {
                                ToastUtils.show(answer.optString("msg"), false);
                                return;
                            }
                            JSONObject data = answer.getJSONObject("data");
                            FriendsHelperQuestion question = new FriendsHelperQuestion();
                            question.id = data.optString("id");
                            question.questionContent = data.optString("qcontent");
                            question.answerContent = data.optString("acontent");
                            question.status = data.optString("status");
                            question.question = question.questionContent;
                            question.answer = question.answerContent;
                            listener.showQuestion(question);
                            listener.onQuestionLoaded(question);
                        } catch (JSONException e) {
                            ToastUtils.show("bad answer", false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.show(message, false);
                        listener.onLoadFailed(message);
                    }
                });
    }
}
