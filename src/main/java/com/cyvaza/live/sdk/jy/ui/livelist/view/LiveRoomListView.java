package com.cyvaza.live.sdk.jy.ui.livelist.view;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.jy.ui.livelist.model.LiveChannelList;
import com.cyvaza.live.sdk.jy.ui.liveroom.model.bean.LiveRoomItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** What the JY live list page hears from its presenter. */
public interface LiveRoomListView {

    void onChannelListLoaded(LiveChannelList channelList);

    /** No channels could be loaded. */
    void showEmptyView();

    void onRequestError(JSONObject response);

    void showRedPoints(ArrayList<LiveRoomItem> redPoints);

    /** The users on the matchmakers' mics. */
    void showLinkMicUsers(List<LiveUser> users);

    /** The quick chat lines. */
    void showQChatList(List<String> lines);

    void onChannelSelected(int position);

    void showSignInDialog();
}
