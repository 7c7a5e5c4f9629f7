package com.cyvaza.live.sdk.base.ui.common.recommend;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the rooms on live to recommend after a room (the live list hylive/room_live_tj_list of the
 * room's channel, "1" when none is given; the room, its tag and the order source go with it).
 */
public class RecommendLiveLoader {

    /** Told the rooms recommended, or the failure's message. */
    public interface Callback {
        void onRecommend(List<LiveRecommendItem> items);

        void onRecommendFailed(String message);
    }

    public void loadRecommend(Activity activity, String channelId, String roomId, String tagId, String orderSource, final Callback callback) {
        HttpClient.create("hylive/room_live_tj_list").bind(activity).setRequestDesc("推荐直播间")
                .addParam("channel", TextUtils.isEmpty(channelId) ? "1" : channelId)
                .addParam("roomId", roomId).addParam("tagId", tagId).addParam("orderSource", orderSource)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        callback.onRecommend(read(data == null ? null : data.optJSONArray("list")));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        callback.onRecommendFailed(msg);
                    }
                });
    }

    static List<LiveRecommendItem> read(JSONArray list) {
        List<LiveRecommendItem> items = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject room = list.optJSONObject(i);
            LiveRecommendItem item = new LiveRecommendItem();
            item.roomId = room.optString("roomid");
            item.userId = room.optString("uid");
            item.nickname = room.optString("nickName", item.userId);
            item.avatar = room.optString("avatar", "");
            items.add(item);
        }
        return items;
    }
}
