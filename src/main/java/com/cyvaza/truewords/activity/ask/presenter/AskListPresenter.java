package com.cyvaza.truewords.activity.ask.presenter;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.truewords.activity.ask.callback.AskViewCallback;
import com.cyvaza.truewords.activity.ask.data.AskDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问页的推荐问题（Api/TrueWords/askQuestions，data.list 为 id、text），放进 {@link AskDataManager}
 */
public class AskListPresenter {

    private final AskViewCallback callback;

    public AskListPresenter(AskViewCallback callback) {
        this.callback = callback;
    }

    public void loadQuestions(Context context) {
        callback.needShowLoading();
        TokenPost.post(context, "真心话推荐问题", ApiUrls.NAPI_HOST + "Api/TrueWords/askQuestions",
                new TokenPost.Answer() {
                    @Override
                    public void onData(JSONObject data) {
                        callback.needDismissLoading();
                        JSONArray list = data.optJSONArray("list");
                        List<AskDataManager.AskQuestion> questions = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject item = list.optJSONObject(i);
                            questions.add(new AskDataManager.AskQuestion(item.optString("id"), item.optString("text")));
                        }
                        AskDataManager.getInstance().addAll(questions);
                        if (questions.isEmpty()) {
                            callback.onQuestionListEmpty();
                        } else {
                            callback.onQuestionListLoaded();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        callback.needDismissLoading();
                        callback.onQuestionListFailed(msg);
                    }
                });
    }
}
