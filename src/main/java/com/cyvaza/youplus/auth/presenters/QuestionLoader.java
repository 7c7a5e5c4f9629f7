package com.cyvaza.youplus.auth.presenters;

import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.auth.beans.AuthQuestion;
import com.cyvaza.youplus.auth.callbacks.AuthLockListener;
import com.cyvaza.youplus.auth.callbacks.AuthLockView;
import com.cyvaza.youplus.presenter.FriendsHelperQuestionPresenter;
import com.cyvaza.framework.config.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * The question that a user set in the friends helper (the helper's question path, read for that
 * uid), and the check of an answer to it (path named by us).
 */
public class QuestionLoader {

    public static final String CHECK_URL = ApiPaths.BASE_URL + "Api/Uplus/checkAnswer";

    public void loadQuestion(final AuthLockView view, String toUid) {
        DownloadHelper.create().bind(view.getContext()).setUrl(FriendsHelperQuestionPresenter.QUESTION_URL)
                .setRequestDesc("认证问题")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", toUid)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        JSONObject data;
                        try {
                            data = new JSONObject(responseText).optJSONObject("data");
                        } catch (JSONException e) {
                            data = null;
                        }
                        if (data == null) {
                            view.showQuestion(null);
                        } else if (data.optString("qcontent").isEmpty()) {
                            view.onDataEmpty();
                        } else {
                            AuthQuestion question = new AuthQuestion();
                            question.id = data.optString("id");
                            question.content = data.optString("qcontent");
                            view.showQuestion(question);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.showQuestion(null);
                    }
                });
    }

    public void checkAnswer(AuthLockView view, final AuthLockListener listener, String toUid, String answer) {
        DownloadHelper.create().bind(view.getContext()).setUrl(CHECK_URL).setRequestDesc("问题验证")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", toUid)
                .addParam("answer", answer)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject result = new JSONObject(responseText);
                            if (result.optInt("retcode") == 1) {
                                listener.onAnswerRight(result.optString("msg"));
                            } else {
                                listener.onAnswerWrong(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            listener.onVerifyError("bad answer");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onVerifyError(message);
                    }
                });
    }
}
