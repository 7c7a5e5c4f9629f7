package com.cyvaza.live.sdk.jy.ui.livestart.presenter;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.jy.ui.livestart.callback.FreeLiveCountCallback;

import org.json.JSONObject;

/**
 * The user's free live starts (hylive/props/user_free_count): the answer's text shows on the start
 * page (its textDetail), unless the user's starts are unlimited.
 */
public class FreeLiveCountPresenter {

    private final LiveStartActivity activity;
    private final FreeLiveCountCallback callback;
    private boolean unlimited;

    public FreeLiveCountPresenter(LiveStartActivity activity, FreeLiveCountCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestFreeCount() {
        HttpClient.create(activity.freeCountPath).bind(activity).setRequestDesc("获取免费次数")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        unlimited = data != null && data.optInt("unlimited") == 1;
                        if (data != null) {
                            activity.handleTextDetail(data);
                        }
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.onFreeCountFailed(msg);
                    }
                });
    }

    /** The user's starts are not counted. */
    public boolean isUnlimited() {
        return unlimited;
    }
}
