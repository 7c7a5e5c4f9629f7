package com.cyvaza.live.sdk.hn.ui.liveover;

import android.app.Activity;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * Loads a closed room's page data from hylive/get_roominfo (the path and parameters the JY closed
 * pages send): the anchor ("anchor": uid, nickName, avatar) and the live's figures (liveTime,
 * connectedPusherCount, maxAudienceCount, yfScore), handed to the page as one LiveUser.
 */
class LiveOverPresenter {

    private final LiveOverView view;

    LiveOverPresenter(LiveOverView view) {
        this.view = view;
    }

    void load(Activity activity, String roomId, String orderSource) {
        HttpClient.create("hylive/get_roominfo").bind(activity).addParam("roomId", roomId)
                .addParam("orderSource", orderSource).setRequestDesc("直播结束页数据")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.showData(read(data == null ? new JSONObject() : data));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onLoadError(msg);
                    }
                });
    }

    static LiveUser read(JSONObject data) {
        LiveUser user = new LiveUser();
        JSONObject anchor = data.optJSONObject("anchor");
        if (anchor != null) {
            user.instanceFromLiveEvent(anchor);
        }
        user.setLiveTime(data.optString("liveTime", null));
        user.setConnectedPusherCount(data.optString("connectedPusherCount", null));
        user.setMaxAudienceCount(data.optString("maxAudienceCount", null));
        user.setYfScore(data.optString("yfScore", null));
        return user;
    }
}
