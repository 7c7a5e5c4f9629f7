package com.cyvaza.live.sdk.jy.ui.livelist.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.jy.ui.livelist.model.LiveChannelList;
import com.cyvaza.live.sdk.jy.ui.livelist.view.LiveRoomListView;
import com.cyvaza.live.sdk.jy.ui.liveroom.model.bean.LiveRoomItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JY live list page's requests (paths and parameters named by us): its channels
 * (hylive/room/channels), the red points of its buttons (hylive/room/red_points), the users on the
 * matchmakers' mics (hylive/room/link_mic_users) and the quick chat lines (hylive/room/qchat_list).
 */
public class LiveRoomListPresenter {

    private final LiveRoomListView view;

    public LiveRoomListPresenter(LiveRoomListView view) {
        this.view = view;
    }

    public void requestChannelList(Fragment host, String channelId, int page, String orderSource) {
        HttpClient.create("hylive/room/channels").bind(host).setRequestDesc("直播频道")
                .addParam("channelId", channelId).addParam("orderSource", orderSource)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        LiveChannelList channels = LiveChannelList.parse(data);
                        if (channels.getData().getChannels().isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.onChannelListLoaded(channels);
                        }
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onRequestError(response);
                        view.showEmptyView();
                    }
                });
    }

    /** The header's matchmakers and quick chat. */
    public void loadHeaderData(Fragment host) {
        refreshLinkMicUsers(host);
        refreshQChatList(host);
    }

    /** The counts of these red point types (a JSON array). */
    public void requestRedPoints(Fragment host, String types) {
        HttpClient.create("hylive/room/red_points").bind(host).addParam("types", types)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        ArrayList<LiveRoomItem> points = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            LiveRoomItem point = new LiveRoomItem();
                            point.type = list.optJSONObject(i).optString("type");
                            point.count = list.optJSONObject(i).optInt("count");
                            points.add(point);
                        }
                        view.showRedPoints(points);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onRequestError(response);
                    }
                });
    }

    public void refreshLinkMicUsers(Fragment host) {
        HttpClient.create("hylive/room/link_mic_users").bind(host)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<LiveUser> users = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            LiveUser user = new LiveUser();
                            user.instanceFromLiveEvent(list.optJSONObject(i));
                            users.add(user);
                        }
                        view.showLinkMicUsers(users);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onRequestError(response);
                    }
                });
    }

    public void refreshQChatList(Fragment host) {
        HttpClient.create("hylive/room/qchat_list").bind(host)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<String> lines = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            lines.add(list.optString(i));
                        }
                        view.showQChatList(lines);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onRequestError(response);
                    }
                });
    }
}
