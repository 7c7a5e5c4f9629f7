package com.cyvaza.fatecircle.presenter;

import android.content.Context;

import com.cyvaza.fatecircle.cache.TopicDataManager;
import com.cyvaza.fatecircle.callback.TopicDetailView;
import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.fatecircle.model.TopicDetailData;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a topic (Api/Topic/detail) and a page of its comments (Api/Topic/comments, with the
 * number of pages, which the detail's manager keeps); paths named by us.
 */
public class TopicDetailPresenter {

    public static final String DETAIL_URL = ApiPaths.BASE_URL + "Api/Topic/detail";
    public static final String COMMENTS_URL = ApiPaths.BASE_URL + "Api/Topic/comments";

    private final TopicDetailView view;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
    }

    public void requestTopicDetail(Context context, String topicId) {
        view.needShowProgress();
        DownloadHelper.create().bind(context).setUrl(DETAIL_URL).setRequestDesc("话题详情")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("topicId", topicId)
                .send(new Answer() {
                    @Override
                    void onData(JSONObject data) {
                        view.onTopicDetailLoaded(TopicDetailData.parse(data));
                    }
                });
    }

    public void requestComments(Context context, String topicId, String page) {
        DownloadHelper.create().bind(context).setUrl(COMMENTS_URL).setRequestDesc("话题点评")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("topicId", topicId)
                .addParam("page", page)
                .send(new Answer() {
                    @Override
                    void onData(JSONObject data) throws JSONException {
                        TopicDataManager.getInstance().setTotalPage(data.optString("totalPage", "1"));
                        JSONArray list = data.optJSONArray("list");
                        List<CommentData> comments = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            comments.add(CommentData.parse(list.getJSONObject(i)));
                        }
                        view.onCommentsLoaded(comments);
                    }
                });
    }

    /** An answer's data to the page, a refusal's message, or the failure. */
    private abstract class Answer extends ResponseCallback {

        abstract void onData(JSONObject data) throws JSONException;

        @Override
        public void onResponse(DownloadResult response, String responseText) {
            view.needDismissProgress();
            try {
                JSONObject answer = new JSONObject(responseText);
                if (answer.optInt("retcode") == 1) {
                    onData(answer.getJSONObject("data"));
                } else {
                    view.onRequestFailed(answer.optString("msg"));
                }
            } catch (JSONException e) {
                view.onRequestError(e.getMessage());
            }
        }

        @Override
        public void onFailure(int code, String message) {
            view.needDismissProgress();
            view.onRequestError(message);
        }
    }
}
