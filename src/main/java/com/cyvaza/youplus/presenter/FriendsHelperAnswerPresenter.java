package com.cyvaza.youplus.presenter;

import android.content.Context;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.listener.FriendsHelperQuestionListener;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/** Submits the verification question and its answer for review (path named by us). */
public class FriendsHelperAnswerPresenter {

    public static final String ANSWER_URL = ApiPaths.BASE_URL + "Api/Uplus/helperAnswer";

    private final FriendsHelperQuestionListener listener;

    public FriendsHelperAnswerPresenter(FriendsHelperQuestionListener listener) {
        this.listener = listener;
    }

    public void saveQuestion(Context context, String questionContent, String answerContent) {
        DownloadHelper.create().bind(context).setUrl(ANSWER_URL).setRequestDesc("保存认证问题")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("qcontent", questionContent)
                .addParam("acontent", answerContent)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                listener.onQuestionSubmitted(questionContent, answerContent);
                                listener.showQuestionAnswer(questionContent, answerContent);
                            } else {
                                ToastUtils.show(answer.optString("msg"), false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.show("bad answer", false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtils.show(message, false);
                    }
                });
    }
}
