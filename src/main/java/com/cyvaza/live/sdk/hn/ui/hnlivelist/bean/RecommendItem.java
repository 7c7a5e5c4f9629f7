package com.cyvaza.live.sdk.hn.ui.hnlivelist.bean;

import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONObject;

/**
 * A row of the entertainment list: a room (its owner, cover, info), or a section row (a title,
 * or an empty placeholder of {@link RecreationListItemHeader#getEmptyType}).
 */
public class RecommendItem {

    private RecreationListItemHeader header = new RecreationListItemHeader();

    public RecreationListItemHeader getHeader() {
        return header;
    }

    public void setHeader(RecreationListItemHeader header) {
        this.header = header;
    }

    /** The room of this row. */
    public RecreationRoom getLiveRoom() {
        return header.getLiveRoom();
    }

    /** A room row from one room of the list answer: roomId, cover, desc, viewers, owner. */
    public static RecommendItem fromJson(JSONObject json) {
        RecommendItem item = new RecommendItem();
        RecreationRoom room = item.header.liveRoom;
        room.coverUrl = json.optString("cover");
        room.roomInfo.roomId = json.optLong("roomId");
        room.roomInfo.description = json.optString("desc");
        room.roomInfo.viewerCount = json.optInt("viewerCount");
        JSONObject owner = json.optJSONObject("owner");
        if (owner != null) {
            room.owner.instanceFromLiveEvent(owner);
        }
        return item;
    }

    /** A section row's title or empty kind (1: no followed room yet, 2: none at all), or a room row's room. */
    public static class RecreationListItemHeader {
        private String title;
        private int emptyType;
        private final RecreationRoom liveRoom = new RecreationRoom();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getEmptyType() {
            return emptyType;
        }

        public void setEmptyType(int emptyType) {
            this.emptyType = emptyType;
        }

        public RecreationRoom getLiveRoom() {
            return liveRoom;
        }
    }

    /** An entertainment room: its owner, cover and info. */
    public static class RecreationRoom {
        private final LiveUser owner = new LiveUser();
        private String coverUrl;
        private final RoomInfo roomInfo = new RoomInfo();

        public LiveUser getOwner() {
            return owner;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public RoomInfo getRoomInfo() {
            return roomInfo;
        }

        public long getRoomId() {
            return roomInfo.roomId;
        }
    }

    public static class RoomInfo {
        private long roomId;
        private String description;
        private int viewerCount;

        public long getRoomId() {
            return roomId;
        }

        public String getDescription() {
            return description;
        }

        public int getViewerCount() {
            return viewerCount;
        }
    }
}
