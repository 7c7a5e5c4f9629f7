package com.cyvaza.framework.net.relation;

import android.app.Activity;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.ProfileDataListener;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;

import org.json.JSONObject;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * Stops seeing a user (Api/Relation/addBlack) or, when already stopped, sees them again
 * (Api/Relation/cancelBlack); a success is handed on as onDoBlackBackSuccess, a refusal as
 * onRequestFailed with the path's name.
 */
public class BlockRequest {

    private final ProfileDataListener listener;

    public BlockRequest(ProfileDataListener listener) {
        this.listener = listener;
    }

    public void send(Activity activity, long uid, boolean stopped, String brandId) {
        final String action = stopped ? "cancelBlack" : "addBlack";
        DownloadHelper.create().bindActivity(activity).setUrl(ApiPaths.BASE_URL + "Api/Relation/" + action)
                .setRequestDesc("不再看他")
                .addParam("touid", String.valueOf(uid))
                .addParam("platform", "baihe")
                .addParam("brandID", brandId == null ? "" : brandId)
                .addParam("token", UserCache.getToken())
                .send(new ResponseCallback() {
                    @Override
                    public void onResponse(DownloadResult response, String responseText) {
                        try {
                            if (new JSONObject(responseText).optInt("retcode") == 1) {
                                listener.onDoBlackBackSuccess();
                                return;
                            }
                        } catch (Exception ignored) {
                        }
                        listener.onRequestFailed(action);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onRequestFailed(action);
                    }
                });
    }
}
