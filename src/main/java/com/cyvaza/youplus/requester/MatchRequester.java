package com.cyvaza.youplus.requester;

import android.app.Activity;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.hongbao.callback.ProgressCallback;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.listener.LifePhotoActionListener;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Sends a match (喜欢) to a user from a page (path named by us: the first commit names none), with
 * the login token, the page's source and its page id. retcode 1 is sent (the listener closes the
 * match for this user); another retcode's "msg" is shown.
 */
public class MatchRequester {

    public static final String SEND_MATCH_URL = ApiPaths.BASE_URL + "Api/Match/send";

    private final LifePhotoActionListener listener;

    public <T extends LifePhotoActionListener & ProgressCallback> MatchRequester(T page) {
        this.listener = page;
    }

    public void send(Activity activity, long uid, int source, int pageId) {
        ((ProgressCallback) listener).needShowProgress();
        DownloadHelper.create().bindActivity(activity).setUrl(SEND_MATCH_URL).setRequestDesc("发喜欢")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", String.valueOf(uid))
                .addParam("source", String.valueOf(source))
                .addParam("page_id", String.valueOf(pageId))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        ((ProgressCallback) listener).needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                listener.onMatchCancelled();
                            }
                            ToastUtils.show(answer.optString("msg"), false);
                        } catch (JSONException e) {
                            ToastUtils.show("bad answer", false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ((ProgressCallback) listener).needDismissProgress();
                        ToastUtils.show(message, false);
                    }
                });
    }
}
