package com.cyvaza.live.sdk.hn.ui.hnlivelist.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendList;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.callback.RecommendListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/** The room list page's tabs (path named by us): hnlive/room/tabs, each tab's name. */
public class HNLiveRoomListPresenter {

    private final Fragment host;

    public HNLiveRoomListPresenter(Fragment host) {
        this.host = host;
    }

    public void loadRoomList(final RecommendListCallback callback) {
        HttpClient.create("hnlive/room/tabs").bind(host).setRequestDesc("交友直播间频道")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        JSONArray tabs = data == null ? null : data.optJSONArray("tabs");
                        if (tabs == null || tabs.length() == 0) {
                            callback.showEmptyView();
                            return;
                        }
                        RecommendList list = new RecommendList();
                        for (int i = 0; i < tabs.length(); i++) {
                            list.getEntries().add(new RecommendList.RecommendEntry(tabs.optJSONObject(i).optString("name")));
                        }
                        callback.onRoomListLoaded(list);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.showEmptyView();
                    }
                });
    }
}
