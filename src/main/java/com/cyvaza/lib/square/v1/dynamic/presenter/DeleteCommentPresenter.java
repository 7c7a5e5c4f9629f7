/*
 * Deletes one of the logged-in user's own comments or replies through a POST to app.php, sending
 * the cached uid, token, web user agent and device parameters. The fragment given at construction
 * owns the request and shows the server's tips, and the listener is told only on success.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.lib.square.v1.dynamic.listener.DeleteCommentListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserPrefs;

import org.json.JSONObject;

/**
 * 缘分圈-删除评论或者回复
 */

public class DeleteCommentPresenter {

    private ABFragment fragment;
    private DeleteCommentListener callback;

    public DeleteCommentPresenter(ABFragment fragment, DeleteCommentListener listener) {
        this.fragment = fragment;
        this.callback = listener;
    }

    /**
     * commentId is final so the callback can hand the same id back to the listener once the server
     * confirms the deletion.
     */
    public void deleteComment(final String commentId) {
        RequestFactory.postWithAgent()
                .withCallback(fragment)
                .setRequestDesc("删除自己发布的某条评论或者回复")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams()
                .addParam("uid", LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "deleteself")
                .addParam("rid", commentId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String tips, JSONObject json, JSONObject data) {
                        // On success the server's tips are toasted first, and then the deleted id
                        // is reported so the caller can drop that entry.
                        fragment.showToast(tips, 0);
                        callback.OnDeleteCommentSuccess(commentId);
                    }

                    @Override
                    public void onResultCode(int code, String tips, JSONObject json, int errorCode) {
                        // A rejection only toasts the tips; the listener is not called.
                        fragment.showToast(tips, 0);
                    }

                    // Messages that arrive through these three hooks are dropped, so only a server
                    // response ever reaches the user.
                    @Override
                    public void showToast(String tips) {

                    }

                    @Override
                    public void showError(String tips) {

                    }

                    @Override
                    public void showFailure(String tips) {

                    }
                });
    }

}
