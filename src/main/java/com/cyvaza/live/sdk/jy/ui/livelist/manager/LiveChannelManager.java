package com.cyvaza.live.sdk.jy.ui.livelist.manager;

import com.cyvaza.live.sdk.jy.ui.livelist.model.LiveChannelList;

/** Holds the JY live list's channels last loaded, which its tabs read. */
public class LiveChannelManager {

    private static final LiveChannelManager INSTANCE = new LiveChannelManager();

    private LiveChannelList channelList;

    public static LiveChannelManager getInstance() {
        return INSTANCE;
    }

    public LiveChannelList getChannelList() {
        return channelList;
    }

    public void setChannelList(LiveChannelList channelList) {
        this.channelList = channelList;
    }

    /** The channel the list answer names as the one shown first. */
    public boolean isCurrentChannel(int channelId) {
        return channelList != null && channelList.getData().getCurrent() == channelId;
    }
}
