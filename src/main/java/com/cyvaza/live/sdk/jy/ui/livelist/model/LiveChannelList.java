package com.cyvaza.live.sdk.jy.ui.livelist.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The JY live list's channels (its tabs), and the one shown first. */
public class LiveChannelList {

    private final ChannelData data = new ChannelData();

    public ChannelData getData() {
        return data;
    }

    /** From the channel list answer's data: channels [{id, name}] and current. */
    public static LiveChannelList parse(JSONObject json) {
        LiveChannelList list = new LiveChannelList();
        JSONArray channels = json == null ? null : json.optJSONArray("channels");
        for (int i = 0; channels != null && i < channels.length(); i++) {
            JSONObject channel = channels.optJSONObject(i);
            list.data.channels.add(new ChannelData.LiveChannel(channel.optInt("id"), channel.optString("name")));
        }
        list.data.current = json == null ? 0 : json.optInt("current");
        return list;
    }

    public static class ChannelData {
        private final List<LiveChannel> channels = new ArrayList<>();
        private int current;

        public List<LiveChannel> getChannels() {
            return channels;
        }

        public int getCurrent() {
            return current;
        }

        public static class LiveChannel {
            private final int id;
            private final String name;

            public LiveChannel(int id, String name) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
