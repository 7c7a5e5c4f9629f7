/*
 * Fetches a page of recommended questions and hands them to a QuestionListView as
 * QuestionListGroup rows. loadRecommendQuestions posts the page index, last id, start time and
 * token. The success payload goes through parseQuestions, which wraps each
 * QuestionJsonParser.parseQuestion result in a group of type 1. A non-empty page reaches
 * showQuestionList with the next lastId and startTime, an empty page reaches onRefreshFinish, and
 * onResultCode reaches showListEmpty.
 */
package com.cyvaza.lib.square.common.question.api;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.square.common.question.bean.QuestionBean;
import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.common.question.callback.QuestionListView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendQuestionsLoader {

    /**
     * May be null; each call to it is guarded, so without a listener the results are dropped.
     */
    private QuestionListView listener;

    public RecommendQuestionsLoader(QuestionListView listener) {
        super();
        this.listener = listener;
    }

    /**
     * 加载推荐的提问
     */
    public void loadRecommendQuestions(Fragment typeId, int pageIndex, String lastId, long startTime) {


        // lastId and startTime carry the paging position that showQuestionList returned for the
        // previous page.
        RequestFactory.postWithAgent()
                .withContext(typeId)
                .setTitle("推荐提问列表")
                .setUrl(ApiUrls.MS_HOST + "wenda/question/api/recommend_questions?")
                .addParam("page_index", String.valueOf(pageIndex))
                .addParam("last_id", lastId)
                .addParam("start_time", String.valueOf(startTime))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onAction(int errorCode, String message, JSONObject extra, JSONObject isAgent) {
                        // The success payload is parsed as it arrives; errorCode and message are
                        // not examined.
                        parseQuestions(extra);
                    }

                    @Override
                    public void onResultCode(int errorCode, String message, JSONObject extra, int callbackTag) {
                        if (null != listener) {
                            listener.showListEmpty();
                        }
                    }

                    // The toast, error and failure handlers are empty, so on these paths the
                    // listener is not notified.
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


    private void parseQuestions(JSONObject json) {
        String lastId = JsonUtil.getString("lastId", json);
        long startTime = JsonUtil.getLong("startTime", json);
        JSONArray array = JsonUtil.getJsonArray(json, "list");

        ArrayList<QuestionListGroup> list = new ArrayList<QuestionListGroup>();

        // An empty list leads to onRefreshFinish rather than showListEmpty, so the two kinds of
        // empty result reach the view differently.
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject obj = (JSONObject) array.get(i);
                    QuestionBean question = QuestionJsonParser.parseQuestion(obj);
                    QuestionListGroup group = new QuestionListGroup();
                    // Each row has type 1; no other row type is built here.
                    group.type = 1;
                    group.question = question;
                    list.add(group);
                } catch (JSONException e) {
                    // A failing element is printed and skipped, and the loop continues with the
                    // remaining elements.
                    e.printStackTrace();
                }
            }
            if (null != listener) {
                listener.showQuestionList(list, lastId, startTime);
            }
        } else {
            if (null != listener) {
                listener.onRefreshFinish();
            }
        }

    }
}
