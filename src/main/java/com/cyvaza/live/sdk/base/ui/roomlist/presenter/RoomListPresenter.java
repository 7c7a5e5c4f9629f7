package com.cyvaza.live.sdk.base.ui.roomlist.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;
import com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.model.RoomListResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JY live lists' rooms of a channel (path and parameters named by us): hylive/room/list from the
 * page mark, a page of the size asked; the answer's rooms, the next page mark, the channel's title
 * and, on a first page, the row the server puts at the top ("insert"). The sub page hears it as
 * {@link #requestRoomList}, the channel page as {@link #loadRoomList}.
 */
public class RoomListPresenter {

    private final Fragment host;

    public RoomListPresenter(Fragment host) {
        this.host = host;
    }

    public void requestRoomList(RoomListCallback callback, String channelId, String pageMark, boolean isRefresh,
                                int pageSize, String orderSource) {
        request(callback, channelId, pageMark, isRefresh, pageSize, orderSource, false);
    }

    public void loadRoomList(RoomListCallback callback, String channelId, String requestTime, boolean isRefresh,
                             int pageSize, String orderSource) {
        request(callback, channelId, requestTime, isRefresh, pageSize, orderSource, true);
    }

    private void request(final RoomListCallback callback, String channelId, String pageMark, final boolean isRefresh,
                         int pageSize, String orderSource, final boolean channelPage) {
        HttpClient.create("hylive/room/list").bind(host).setRequestDesc("直播间列表")
                .addParam("channelId", channelId).addParam("pageMark", pageMark)
                .addParam("pageSize", String.valueOf(pageSize)).addParam("orderSource", orderSource)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        callback.onJsonReceived(response);
                        RoomListResult result = new RoomListResult(response);
                        JSONArray rooms = data == null ? null : data.optJSONArray("list");
                        if (rooms == null || rooms.length() == 0) {
                            if (channelPage) {
                                callback.onRoomListEmpty(result);
                            } else {
                                callback.onRoomListEmpty((com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult) result);
                            }
                            return;
                        }
                        List<RoomItem> list = new ArrayList<>();
                        for (int i = 0; i < rooms.length(); i++) {
                            RoomItem item = new RoomItem();
                            item.parse(rooms.optJSONObject(i));
                            list.add(item);
                        }
                        JSONObject inserted = data.optJSONObject("insert");
                        RoomItem top = null;
                        if (isRefresh && inserted != null) {
                            top = new RoomItem();
                            top.parse(inserted);
                        }
                        if (channelPage) {
                            callback.onRoomListLoaded(result, data.optString("pageMark"), list);
                            if (top != null) {
                                callback.onRoomItemAdded(top);
                            }
                        } else {
                            callback.onRoomListLoaded((com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult) result,
                                    data.optString("pageMark"), new ArrayList<com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem>(list));
                            if (top != null) {
                                callback.onRoomItemInserted(top);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        if (channelPage) {
                            callback.onRefreshEnd();
                        } else {
                            callback.onRoomListLoadEnd();
                        }
                    }
                });
    }
}
