package com.cyvaza.truewords.fragment.shake.controller;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache;
import com.cyvaza.truewords.fragment.shake.listener.ShakeHost;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the next page of the questions that the user's shakes brought and that wait for an
 * answer, after those held (Api/TrueWords/shakeQuestions); the page's badge then counts them.
 */
public class QuestionLoader {

    private final ShakeHost host;

    public QuestionLoader(ShakeHost host) {
        this.host = host;
    }

    public void loadQuestion(final ShakeHost target) {
        target.needShowLoading();
        RequestFactory.postWithAgent()
                .bind(target.getFragment())
                .setRequestDesc("摇一摇问题")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/shakeQuestions")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("offset", String.valueOf(ShakeQuestionCache.getInstance().getCount()))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject result, JSONObject body) {
                        target.needDismissLoading();
                        JSONArray list = result == null ? null : result.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            ShakeQuestionCache.getInstance().add(TrueWordsBean.from(list.optJSONObject(i), result.optLong("serverTime")));
                        }
                        ShakeQuestionCache.getInstance().setHasMore(result != null && result.optInt("hasMore") == 1);
                        target.refreshBadge();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject result, int retCode) {
                        target.needDismissLoading();
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showFailure(String msg) {
                        target.needDismissLoading();
                        ToastUtils.show(msg, false);
                    }
                });
    }
}
