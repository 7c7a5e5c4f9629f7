package com.cyvaza.live.presenters;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.live.base.JLiveConstants;
import com.cyvaza.live.callbacks.DetailCallback;

import org.json.JSONObject;

/**
 * Loads the ended live's detail for its anchor from the old live server
 * ({@link JLiveConstants#SVR_POST_URL}, action "live_detail", named by us): the admires it got.
 */
public class LiveDetailLoader {

    private final DetailCallback callback;

    public LiveDetailLoader(DetailCallback callback) {
        this.callback = callback;
    }

    public void load(Activity activity, String liveId) {
        RequestFactory.postWithAgent().bind(activity).setRequestDesc("直播详情")
                .setUrl(JLiveConstants.SVR_POST_URL)
                .addParam("action", "live_detail")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("live_id", liveId)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        callback.onDetailLoaded(data.optString("admires"));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.onDetailError(msg);
                    }
                });
    }
}
