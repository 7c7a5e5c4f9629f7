package com.cyvaza.fatecircle.presenter;

import android.content.Context;

import com.cyvaza.fatecircle.callback.LikeView;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Praises or steps on a topic comment (Api/Topic/like, type "like" or "step", named by us): a tap
 * turns the asker's praise or step on, a second one off; the answer's "status" is the new state.
 */
public class LikePresenter {

    public static final String LIKE_URL = ApiPaths.BASE_URL + "Api/Topic/like";

    private final LikeView view;

    public LikePresenter(LikeView view) {
        this.view = view;
    }

    public void like(Context context, String commentId) {
        send(context, commentId, true);
    }

    public void unlike(Context context, String commentId) {
        send(context, commentId, false);
    }

    private void send(Context context, String commentId, final boolean like) {
        DownloadHelper.create().bind(context).setUrl(LIKE_URL).setRequestDesc("点评赞踩")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("commentId", commentId)
                .addParam("type", like ? "like" : "step")
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                boolean status = answer.getJSONObject("data").optInt("status") == 1;
                                if (like) {
                                    view.onLikeSuccess(status, answer.optString("msg"));
                                } else {
                                    view.onUnlikeSuccess(status, answer.optString("msg"));
                                }
                                return;
                            }
                            onFailure(answer.optInt("retcode"), answer.optString("msg"));
                        } catch (JSONException e) {
                            onFailure(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (like) {
                            view.onLikeFailed(message);
                        } else {
                            view.onUnlikeFailed(message);
                        }
                    }
                });
    }
}
