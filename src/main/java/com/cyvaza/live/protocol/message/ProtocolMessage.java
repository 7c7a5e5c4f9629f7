package com.cyvaza.live.protocol.message;

import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the live room's protocol: its type, the room, where it comes from ("source",
 * "platform": "hnlive" for the other room kind) and the users it lists.
 */
public class ProtocolMessage {

    /** A user list (users entering or leaving). */
    public static final int TYPE_USER_LIST = 1;
    /** The room was closed by the server. */
    public static final int TYPE_ROOM_DELETED = 2;
    /** This user was put out of the room. */
    public static final int TYPE_KICKED_OUT = 3;

    private int type;
    private String roomId;
    private String source;
    private String platform;
    private final List<LiveUser> users = new ArrayList<>();
    private JSONObject content = new JSONObject();

    public ProtocolMessage(int type, String roomId) {
        this.type = type;
        this.roomId = roomId;
    }

    /** Reads type, roomId, source, platform and the "users" array ("uid" and the rest per user). */
    public static ProtocolMessage fromJson(JSONObject json) {
        ProtocolMessage message = new ProtocolMessage(json.optInt("type", TYPE_USER_LIST), json.optString("roomId", null));
        message.source = json.optString("source", null);
        message.platform = json.optString("platform", null);
        message.content = json;
        JSONArray array = json.optJSONArray("users");
        for (int i = 0; array != null && i < array.length(); i++) {
            LiveUser user = new LiveUser();
            user.instanceFromLiveEvent(array.optJSONObject(i));
            message.users.add(user);
        }
        return message;
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSource() {
        return source;
    }

    public String getPlatform() {
        return platform;
    }

    public List<LiveUser> getUsers() {
        return users;
    }

    public JSONObject getContent() {
        return content;
    }
}
