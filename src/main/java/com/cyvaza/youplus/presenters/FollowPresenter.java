package com.cyvaza.youplus.presenters;

import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.youplus.cache.FollowDataManager;
import com.cyvaza.youplus.listeners.FollowListener;

import org.json.JSONException;
import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Loads a page (FollowDataManager's page) of the users who follow the current user, the relation
 * list "关注我的" (Api/Relation/getAttentionMe): for a user with the service (isSer 1) the rows;
 * without it the answer's "go" and data, handed on as the server's request.
 */
public class FollowPresenter {

    public static final String ATTENTION_ME_URL = ApiPaths.BASE_URL + "Api/Relation/getAttentionMe";

    private final FollowListener listener;

    public FollowPresenter(FollowListener listener) {
        this.listener = listener;
    }

    public void request(FollowListener view) {
        listener.needShowProgress();
        DownloadHelper.create().bind(view.getContext()).setUrl(ATTENTION_ME_URL).setRequestDesc("关注我的")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(FollowDataManager.getInstance().getPage()))
                .addParam("pageSize", String.valueOf(ContactPresenter.PAGE_SIZE))
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        listener.needDismissProgress();
                        try {
                            JSONObject answer = new JSONObject(responseText);
                            JSONObject data = answer.optJSONObject("data");
                            if (answer.optInt("retcode") != 1 || data == null) {
                                listener.onFollowRefreshFailed();
                            } else if (data.optInt("isSer") != 1) {
                                listener.onRequestError(data.optString("go"), data);
                            } else {
                                listener.onFollowDataLoaded(ContactPresenter.parse(data.optJSONArray("list")));
                            }
                        } catch (JSONException e) {
                            listener.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.needDismissProgress();
                        listener.onLoadFailed();
                    }
                });
    }
}
