package com.cyvaza.live.sdk.base.ui.common.bean;

import com.cyvaza.live.protocol.model.LiveTag;
import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One room of a live list: the room live now with its host (the matchmaker), its guest on the mic,
 * the users waiting, its kind (0 friends, 1 private friends) and tag. The HN lists' rows read it;
 * the list answers give it as {@link #parse}.
 */
public class RoomItem {

    private LiveRoom liveRoom = new LiveRoom();
    // The JY list's row kind (0 official service, 1 banner, 2 room, 3 advert, 5 link mic, 6 matchmaker)
    private int itemType = 2;
    private String tcsId;
    private String message;
    private final LiveTag banner = new LiveTag();

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    /** The JY list's rows name the room so. */
    public LiveRoom getRoom() {
        return liveRoom;
    }

    public LiveRoom getRoomInfo() {
        return liveRoom;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /** The official service's message id of an inserted row. */
    public String getTcsId() {
        return tcsId;
    }

    public String getMessage() {
        return message;
    }

    public LiveTag getBanner() {
        return banner;
    }

    /** Fills the item from one room of a list answer: roomId, roomType, desc, host, guest, others, tag. */
    public void parse(JSONObject room) {
        liveRoom.roomId = room.optString("roomId");
        liveRoom.roomType = room.optInt("roomType");
        liveRoom.description = room.optString("desc");
        liveRoom.hostUser = user(room.optJSONObject("host"));
        liveRoom.guestUser = user(room.optJSONObject("guest"));
        JSONArray others = room.optJSONArray("others");
        for (int i = 0; others != null && i < others.length(); i++) {
            liveRoom.otherUsers.add(user(others.optJSONObject(i)));
        }
        liveRoom.roomTag.setTagId(room.optString("tagId"));
        liveRoom.roomTag.setImageUrl(room.optString("tagImage"));
        liveRoom.coverUrl = room.optString("cover");
        liveRoom.mentionName = room.optString("mention");
        liveRoom.topic = room.optString("topic");
        liveRoom.audienceCount = room.optInt("audience");
        liveRoom.chatRoom = room.optInt("isChatRoom") == 1;
        liveRoom.liveType = room.optInt("liveType");
        itemType = room.optInt("itemType", itemType);
        tcsId = room.optString("tcsId");
        message = room.optString("message");
        banner.setImageUrl(room.optString("banner"));
    }

    static LiveUser user(JSONObject json) {
        LiveUser user = new LiveUser();
        if (json != null) {
            user.instanceFromLiveEvent(json);
            user.setAddress(json.optString("address"));
            user.setNameDesc(json.optString("nameDesc"));
            JSONArray tags = json.optJSONArray("tags");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                LiveTag tag = new LiveTag();
                tag.setTitle(tags.optJSONObject(i).optString("title"));
                tag.setColor(tags.optJSONObject(i).optString("color"));
                user.getTagList().add(tag);
            }
        }
        return user;
    }

    /** The room live now. */
    public static class LiveRoom {
        String roomId;
        int roomType;
        String description;
        LiveUser hostUser = new LiveUser();
        LiveUser guestUser = new LiveUser();
        final List<LiveUser> otherUsers = new ArrayList<>();
        final LiveTag roomTag = new LiveTag();
        String coverUrl;
        String mentionName;
        String topic;
        int audienceCount;
        boolean chatRoom;
        int liveType;

        public String getRoomId() {
            return roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getDescription() {
            return description;
        }

        public LiveUser getHostUser() {
            return hostUser;
        }

        public LiveUser getGuestUser() {
            return guestUser;
        }

        public List<LiveUser> getOtherUsers() {
            return otherUsers;
        }

        public LiveTag getRoomTag() {
            return roomTag;
        }

        /** The JY rows' names: the anchor is the host, the users on the mic the others. */
        public LiveUser getAnchor() {
            return hostUser;
        }

        public String getAnchorAvatarUrl() {
            return hostUser.getAvatarUrl();
        }

        public List<LiveUser> getLinkMicUsers() {
            return otherUsers;
        }

        public String getRoomDesc() {
            return description;
        }

        public LiveTag getTag() {
            return roomTag;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMentionName() {
            return mentionName;
        }

        public String getTopic() {
            return topic;
        }

        public int getAudienceCount() {
            return audienceCount;
        }

        public boolean isChatRoom() {
            return chatRoom;
        }

        /** 0 video, else voice. */
        public int getLiveType() {
            return liveType;
        }
    }
}
