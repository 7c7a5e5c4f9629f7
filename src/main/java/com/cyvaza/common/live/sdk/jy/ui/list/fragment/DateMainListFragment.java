package com.cyvaza.common.live.sdk.jy.ui.list.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.utils.LiveRoomUtils;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.home.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会直播列表: the rooms live now in the date channel ("1"), read from the live room list path the
 * live code names (hylive/room_live_tj_list). Loaded when its view is made and again each time the
 * page is shown. A row opens its room ("LSDKLiveRoom" with the room's id and this channel), as the
 * live lists' rows do.
 */
public class DateMainListFragment extends ABUniversalFragment {

    private final List<JYLiveRoomInfo> rooms = new ArrayList<>();
    private LinearLayout roomList;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        roomList = new LinearLayout(inflater.getContext());
        roomList.setOrientation(LinearLayout.VERTICAL);
        root.addView(roomList);
        emptyView = new TextView(inflater.getContext());
        emptyView.setText(R.string.jy_live_list_empty);
        emptyView.setGravity(Gravity.CENTER);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRooms();
    }

    /** The page came into view: its rooms are read again. */
    public void onPageShown() {
        loadRooms();
    }

    /** The page left the view. */
    public void onPageHidden() {
    }

    private void loadRooms() {
        RequestFactory.postWithAgent()
                .setRequestDesc("约会直播列表")
                .bind(this)
                .setUrl(ApiUrls.NAPI_HOST + "hylive/room_live_tj_list?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("channel", "1")
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        rooms.clear();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JYLiveRoomInfo room = LiveRoomUtils.parseLiveRoomData(list.optJSONObject(i));
                            if (room != null) {
                                rooms.add(room);
                            }
                        }
                        showRooms();
                    }
                });
    }

    private void showRooms() {
        if (roomList == null) {
            return;
        }
        roomList.removeAllViews();
        for (JYLiveRoomInfo room : rooms) {
            TextView row = new TextView(roomList.getContext());
            row.setText(getString(R.string.jy_live_list_room, room.getRoomId()));
            row.setPadding(32, 32, 32, 32);
            final String roomId = room.getRoomId();
            row.setOnClickListener(v -> RouteBuilder.build("LSDKLiveRoom").put("roomId", roomId)
                    .put("channelId", "1").go(this));
            roomList.addView(row);
        }
        emptyView.setVisibility(rooms.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
