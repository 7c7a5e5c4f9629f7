package com.cyvaza.live.sdk.base.ui.livestart.presenter;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.livestart.view.LiveStartView;
import com.cyvaza.live.sdk.beans.StartLiveInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * Starts a live (hylive/start_live, its parameters named by us besides roomId and orderSource): the
 * chat room made for it, where, what kind, the page's choices and the page's own values (title,
 * mute); the answer's room (liveId, chatRoomId, title) goes to the page.
 */
public class LiveStartPresenter {

    private final LiveStartView view;

    public LiveStartPresenter(LiveStartView view) {
        this.view = view;
    }

    public void createLive(String liveTypeName, String location, String cover, String roomId, boolean keepGroup,
                           String orderSource, String firstSelection, String secondSelection, int liveType,
                           int commercialLevel, int roomType, int pkType, int commercialId) {
        HttpRequest request = HttpClient.create("hylive/start_live");
        request.bind(view.getContext()).setRequestDesc("开始直播请求");
        request.addParam("roomId", roomId).addParam("liveTypeName", liveTypeName).addParam("location", location)
                .addParam("cover", cover).addParam("orderSource", orderSource)
                .addParam("firstSelection", firstSelection).addParam("secondSelection", secondSelection)
                .addParam("liveType", String.valueOf(liveType)).addParam("roomType", String.valueOf(roomType))
                .addParam("pkType", String.valueOf(pkType)).addParam("commercialLevel", String.valueOf(commercialLevel))
                .addParam("commercialId", String.valueOf(commercialId));
        for (Map.Entry<String, String> param : view.getStartParams().entrySet()) {
            request.addParam(param.getKey(), param.getValue());
        }
        request.send(new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                StartLiveInfo info = new StartLiveInfo();
                info.liveId = data == null ? null : data.optString("liveId");
                info.chatRoomId = data == null ? null : data.optString("chatRoomId");
                info.title = data == null ? null : data.optString("title");
                view.onLiveInfoLoaded(info);
                view.onStartLiveSuccess(info);
            }

            @Override
            public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                view.onStartLiveFailed(msg);
            }
        });
    }
}
