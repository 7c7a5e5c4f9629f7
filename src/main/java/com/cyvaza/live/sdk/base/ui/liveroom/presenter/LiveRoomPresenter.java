package com.cyvaza.live.sdk.base.ui.liveroom.presenter;

import android.database.DataSetObservable;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.BackpackGiftManager;
import com.cyvaza.live.sdk.base.ui.liveroom.manager.GiftManager;
import com.cyvaza.live.sdk.player.controller.LiveRoomController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one room page: enters (and switches) rooms, plays the room's stream through the config's
 * controller, keeps the online user list, and leaves on back, on a closed room, on being put out
 * or on a force offline. The room's gifts (hylive/props/gift_list: the list, the viewers' and the
 * extra gifts, the user's backpack) are read for the gift panel, and a gift is sent to a user of the
 * room (hylive/props/send_gift).
 */
public class LiveRoomPresenter {

    /** The room being shown (with what the backend tells of it once entered). */
    public static class RoomInfo {
        private final String roomId;
        private final int roomType;
        private String title;
        private LiveUser anchor;
        private int audienceCount;
        private String chatRoomId;

        public RoomInfo(String roomId, int roomType) {
            this.roomId = roomId;
            this.roomType = roomType;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public LiveUser getAnchor() {
            return anchor;
        }

        public void setAnchor(LiveUser anchor) {
            this.anchor = anchor;
        }

        public int getAudienceCount() {
            return audienceCount;
        }

        public void setAudienceCount(int audienceCount) {
            this.audienceCount = audienceCount;
        }

        /** The IM group of the room's chat. */
        public String getChatRoomId() {
            return chatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }
    }

    protected final LiveRoomConfig config;
    private RoomInfo roomInfo;
    private boolean roomSwitchLocked;
    private boolean left;
    private final List<LiveUser> onlineUsers = new ArrayList<>();
    private final LinkMicPresenter linkMicPresenter = new LinkMicPresenter();
    private final DataSetObservable dataObservable = new DataSetObservable();
    private final List<GiftInfo> viewerGifts = new ArrayList<>();
    private final List<GiftInfo> extraGifts = new ArrayList<>();
    private GiftController giftController;

    public LiveRoomPresenter(LiveRoomConfig config) {
        this.config = config;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The room shown, under the name the room's panels read it by. */
    public RoomInfo getLiveRoom() {
        return roomInfo;
    }

    /** The same room as {@link #getLiveRoom()} (the share panel's name). */
    public RoomInfo getLiveRoomInfo() {
        return roomInfo;
    }

    /** The room page that hosts this presenter (its requests are bound to it). */
    public LiveRoomConfig getRoomHost() {
        return config;
    }

    public String getChatRoomId() {
        return roomInfo == null ? null : roomInfo.getRoomId();
    }

    /** Told when the room's data changes (the room entered, its anchor). */
    public DataSetObservable getDataObservable() {
        return dataObservable;
    }

    public List<GiftInfo> getViewerGifts() {
        return viewerGifts;
    }

    public List<GiftInfo> getExtraGifts() {
        return extraGifts;
    }

    /** Reads the room's gifts and the user's backpack for the gift panel. */
    public void loadGifts() {
        if (roomInfo == null) {
            return;
        }
        HttpClient.newRequest("hylive/props/gift_list").bind(config.getRequestContext())
                .setRequestDesc("直播间礼物").addParam("room_id", roomInfo.getRoomId())
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        if (data == null) {
                            return;
                        }
                        GiftManager.getInstance().setGifts(gifts(data.optJSONArray("gifts")));
                        BackpackGiftManager.getInstance().setGifts(gifts(data.optJSONArray("backpack")));
                        viewerGifts.clear();
                        viewerGifts.addAll(gifts(data.optJSONArray("viewer")));
                        extraGifts.clear();
                        extraGifts.addAll(gifts(data.optJSONArray("extra")));
                        onGiftsLoaded();
                    }
                });
    }

    private static List<GiftInfo> gifts(JSONArray array) {
        List<GiftInfo> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                list.add(GiftInfo.fromJson(array.optJSONObject(i)));
            }
        }
        return list;
    }

    /** The room's gifts have come. */
    protected void onGiftsLoaded() {
        dataObservable.notifyChanged();
    }

    /**
     * Sends one of the gift to a user of the room: from the backpack (one fewer held, gone at none)
     * or paid in diamonds. The backend's refusal (too few diamonds, none left) is shown.
     */
    public void sendGift(final GiftInfo gift, final LiveUser to, final boolean fromBackpack) {
        if (roomInfo == null) {
            return;
        }
        HttpClient.newRequest("hylive/props/send_gift").bind(config.getRequestContext())
                .setRequestDesc("直播间送礼").addParam("room_id", roomInfo.getRoomId())
                .addParam("pid", gift.getId()).addParam("touid", to.getUserId()).addParam("count", 1)
                .addParam("bid", fromBackpack ? gift.getBackpackId() : "")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        if (fromBackpack && data != null) {
                            gift.setCount(data.optInt("amount"));
                            if (gift.getCount() <= 0) {
                                BackpackGiftManager.getInstance().getGifts().remove(gift);
                            }
                        }
                        onGiftSent(gift, to);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        config.showMessage(msg, 0);
                    }
                });
    }

    /** A gift was sent (and kept by the backend). */
    protected void onGiftSent(GiftInfo gift, LiveUser to) {
        dataObservable.notifyChanged();
    }

    public boolean isRoomSwitchLocked() {
        return roomSwitchLocked;
    }

    /** Whether the room was left (closed, put out, back, force offline). */
    public boolean isRoomEnded() {
        return left;
    }

    /** Whether the user logged in is the room's anchor. */
    public boolean isAnchor() {
        return roomInfo != null && roomInfo.getAnchor() != null
                && roomInfo.getAnchor().getUserId().equals(com.cyvaza.libs.framework.cache.LoginCache.getUid());
    }

    /** What opens the room's gift panel for a user (set by the room that holds the panel). */
    public GiftController getGiftController() {
        return giftController;
    }

    protected void setGiftController(GiftController giftController) {
        this.giftController = giftController;
    }

    public LinkMicPresenter getLinkMicPresenter() {
        return linkMicPresenter;
    }

    public boolean isOnMic(String userId) {
        return linkMicPresenter.isOnMic(userId);
    }

    public boolean isInMicQueue(String userId) {
        return linkMicPresenter.isInMicQueue(userId);
    }

    public List<LiveUser> getOnlineUsers() {
        return onlineUsers;
    }

    /** Enters the room: the room's look, its stream (the intent's stream url), then join completed. */
    /** Enters the room its host names; the host hears of it as the presenter's config. */
    public void joinRoom(LiveRoomConfig config, LiveRoomConfig callback) {
        initRoom(config.getRoomId(), config.getRoomType());
    }

    public void initRoom(String roomId, int roomType) {
        roomInfo = new RoomInfo(roomId, roomType);
        left = false;
        onlineUsers.clear();
        linkMicPresenter.clear();
        config.setRoomBackground(true);
        LiveRoomController controller = config.getController();
        if (controller != null) {
            controller.play(config.getPushStreamUrl());
        }
        config.onJoinCompleted();
    }

    /** Leaves the room shown and enters another; with lock set, no other switch is taken meanwhile. */
    public void switchRoom(String roomId, boolean lock) {
        roomSwitchLocked = lock;
        if (config.getController() != null) {
            config.getController().release();
        }
        initRoom(roomId, roomInfo == null ? config.getRoomType() : roomInfo.getRoomType());
    }

    public void restartPlay() {
        if (config.getController() != null) {
            config.getController().replay();
        }
    }

    /** Users entering are added (once each); a closed room or being put out of this room leaves it. */
    public void handleUserListMessage(ProtocolMessage message) {
        boolean thisRoom = roomInfo != null && roomInfo.getRoomId() != null && roomInfo.getRoomId().equals(message.getRoomId());
        if (message.getType() == ProtocolMessage.TYPE_ROOM_DELETED && thisRoom) {
            config.showMessage("直播已结束", 1);
            leaveRoom();
        } else if (message.getType() == ProtocolMessage.TYPE_KICKED_OUT && thisRoom) {
            config.showMessage("您已被移出直播间", 1);
            leaveRoom();
        } else if (message.getType() == ProtocolMessage.TYPE_USER_LIST && thisRoom) {
            for (LiveUser user : message.getUsers()) {
                removeUser(user.getUserId());
                onlineUsers.add(user);
            }
        }
    }

    private void removeUser(String userId) {
        for (int i = onlineUsers.size() - 1; i >= 0; i--) {
            if (onlineUsers.get(i).getUserId() != null && onlineUsers.get(i).getUserId().equals(userId)) {
                onlineUsers.remove(i);
            }
        }
    }

    public void onBackPressed() {
        leaveRoom();
    }

    public void onForceOffline() {
        config.showMessage("您的账号已在其他设备登录", 1);
        leaveRoom();
    }

    /** Stops the stream, then the page's leave and destroy hooks (once). */
    public void leaveRoom() {
        if (left) {
            return;
        }
        left = true;
        if (config.getController() != null) {
            config.getController().release();
        }
        config.onLeaveCompleted();
        config.onDestroyCompleted();
    }

    public void release() {
        if (config.getController() != null) {
            config.getController().release();
        }
        onlineUsers.clear();
        // the gifts read were this room's
        GiftManager.getInstance().setGifts(new ArrayList<>());
        BackpackGiftManager.getInstance().setGifts(new ArrayList<>());
    }
}
