package com.cyvaza.live.protocol.message;

import com.cyvaza.live.protocol.model.LiveUser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the live room's protocol: its type, the room, where it comes from ("source",
 * "platform": "hnlive" for the other room kind), its protocol code ("code": what the message is, for
 * messages of their own kind such as a quick link-mic or a lovers' certification) and the users it
 * lists.
 */
public class ProtocolMessage extends com.cyvaza.live.protocol.messages.ProtocolMessage {

    /** A user list (users entering or leaving). */
    public static final int TYPE_USER_LIST = 1;
    /** The room was closed by the server. */
    public static final int TYPE_ROOM_DELETED = 2;
    /** This user was put out of the room. */
    public static final int TYPE_KICKED_OUT = 3;

    private int type;
    private int code;
    public String roomId;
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
        return new ProtocolMessage(TYPE_USER_LIST, null).read(json);
    }

    /** Reads the message's fields from its JSON; a message of its own kind reads its own ones too. */
    public ProtocolMessage read(JSONObject json) {
        type = json.optInt("type", TYPE_USER_LIST);
        code = json.optInt("code");
        roomId = json.optString("roomId", null);
        source = json.optString("source", null);
        platform = json.optString("platform", null);
        content = json;
        readControl(json);
        JSONArray array = json.optJSONArray("users");
        for (int i = 0; array != null && i < array.length(); i++) {
            LiveUser user = readUser(array.optJSONObject(i));
            if (user != null) {
                users.add(user);
            }
        }
        return this;
    }

    /** One user of the message ("uid", "nickName", "avatar" and the rest); null for no object. */
    protected static LiveUser readUser(JSONObject json) {
        if (json == null) {
            return null;
        }
        LiveUser user = new LiveUser();
        user.instanceFromLiveEvent(json);
        return user;
    }

    @Override
    public int getCode() {
        return code;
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

    @Override
    public String getPlatform() {
        return platform;
    }

    public List<LiveUser> getUsers() {
        return users;
    }

    public JSONObject getContent() {
        return content;
    }

    /** The module the message belongs to: its platform ("hnlive" for the HN rooms). */
    public String getModule() {
        return platform;
    }

    /** What the message is: its protocol code (1013 a control message). */
    public int getCmd() {
        return code;
    }

    public int getCommand() {
        return code;
    }

    /** What the message is: its protocol code (1009 a quick link-mic, 1021 and 1022 certifications). */
    public int getMessageType() {
        return code;
    }
}
