package com.cyvaza.fatecircle.presenter;

import android.content.Context;
import android.os.Build;

import com.cyvaza.fatecircle.callback.SendCommentView;
import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Sends a comment on a topic (Api/Topic/comment, named by us) with the phone's model; the kept
 * comment and how many it adds to the topic's count go to the page.
 */
public class CommentPresenter {

    public static final String COMMENT_URL = ApiPaths.BASE_URL + "Api/Topic/comment";

    private final SendCommentView view;

    public CommentPresenter(SendCommentView view) {
        this.view = view;
    }

    public void sendComment(Context context, String topicId, String content, boolean share) {
        view.needShowProgress();
        DownloadHelper.create().bind(context).setUrl(COMMENT_URL).setRequestDesc("发表点评")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("topicId", topicId)
                .addParam("content", content)
                .addParam("share", share ? "1" : "0")
                .addParam("phoneModel", Build.MODEL)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        view.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                JSONObject data = answer.getJSONObject("data");
                                view.onSendCommentSuccess(CommentData.parse(data.getJSONObject("comment")),
                                        data.optInt("incrReviewerCount", 1));
                            } else {
                                view.onSendCommentFailed(answer.optString("msg"));
                            }
                        } catch (JSONException e) {
                            view.onSendCommentFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.needDismissProgress();
                        view.onSendCommentFailed(message);
                    }
                });
    }
}
