package com.cyvaza.live.sdk.hn.ui.hnlivelist.presenter;

import androidx.fragment.app.Fragment;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult;
import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends list's rooms (path and parameters named by us): hnlive/room/blind_list from the
 * cursor, a page of the size asked; the answer's rooms and the next cursor.
 */
public class BlindListPresenter {

    private final Fragment host;

    public BlindListPresenter(Fragment host) {
        this.host = host;
    }

    public void loadData(final RoomListCallback callback, String cursor, int pageSize, String orderSource) {
        HttpClient.create("hnlive/room/blind_list").bind(host).setRequestDesc("交友直播间列表")
                .addParam("cursor", cursor).addParam("pageSize", String.valueOf(pageSize))
                .addParam("orderSource", orderSource)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        JSONArray rooms = data == null ? null : data.optJSONArray("list");
                        if (rooms == null || rooms.length() == 0) {
                            callback.onPageLoaded();
                            if (host instanceof ABTRefreshLoadMoreFragment) {
                                ((ABTRefreshLoadMoreFragment) host).notifyPageEmpty();
                            }
                            return;
                        }
                        List<RoomItem> list = new ArrayList<>();
                        for (int i = 0; i < rooms.length(); i++) {
                            RoomItem item = new RoomItem();
                            item.parse(rooms.optJSONObject(i));
                            list.add(item);
                        }
                        callback.onDataLoaded(new RoomListResult(response), data.optString("cursor"), list);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.onLoadError(new RoomListResult(response));
                    }
                });
    }
}
