package com.cyvaza.framework.requester;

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
 * Likes a life photo of a user (path named by us: the first commit names none), with the login
 * token. retcode 1 is the like; another retcode's "msg" is shown. The page's progress shows while
 * the request runs.
 */
public class LikeRequester {

    public static final String LIKE_URL = ApiPaths.BASE_URL + "Api/Photo/like";

    private final LifePhotoActionListener listener;

    public <T extends LifePhotoActionListener & ProgressCallback> LikeRequester(T page) {
        this.listener = page;
    }

    public void like(String photoCode, String uid) {
        ((ProgressCallback) listener).needShowProgress();
        DownloadHelper.create().setUrl(LIKE_URL).setRequestDesc("生活照点赞")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("photo_code", photoCode)
                .addParam("uid", uid)
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        ((ProgressCallback) listener).needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            if (answer.optInt("retcode") == 1) {
                                listener.onLikeSuccess();
                            } else {
                                ToastUtils.show(answer.optString("msg"), false);
                            }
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
