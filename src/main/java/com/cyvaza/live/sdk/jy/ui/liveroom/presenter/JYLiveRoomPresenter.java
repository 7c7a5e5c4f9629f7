package com.cyvaza.live.sdk.jy.ui.liveroom.presenter;

import android.database.DataSetObservable;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.protocol.message.chat.LiveSystemChatMessage;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.chat.JYLiveRoomChatPresenter;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.header.JYLiveRoomHeaderPresenter;
import com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.liveroomemotionlist.EmotionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of the JY room (the gift panels cast the room presenter to it): entering a room
 * also enters it at the backend (hylive/into_room), whose answer gives the room's anchor, audience,
 * notices and emoticon wall to the header and the chat; leaving leaves it there (hylive/out_room)
 * and leaves the room's chat group. The gift panels hear of the room's gifts through its gift
 * observables; a gift given shows as the user's line in the chat.
 */
public class JYLiveRoomPresenter extends LinkMicPanel {

    private final JYLiveRoomHeaderPresenter headerPresenter;
    private final JYLiveRoomChatPresenter chatPresenter;
    private final DataSetObservable giftDataObservable = new DataSetObservable();
    private final DataSetObservable giftExtraObservable = new DataSetObservable();
    /** The room entered (or being entered) at the backend, null while none is. */
    private String enteredRoomId;

    public JYLiveRoomPresenter(LiveRoomConfig config) {
        super(config);
        headerPresenter = new JYLiveRoomHeaderPresenter(config);
        chatPresenter = new JYLiveRoomChatPresenter(config);
        setGiftController(chatPresenter);
    }

    @Override
    public void initRoom(String roomId, int roomType) {
        leaveAtBackend();
        super.initRoom(roomId, roomType);
        enterAtBackend(roomId);
    }

    private void enterAtBackend(final String roomId) {
        enteredRoomId = roomId;
        HttpClient.newRequest("hylive/into_room").bind(config.getRequestContext())
                .setRequestDesc("进入直播间").addParam("room_id", roomId)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        if (data != null && getRoomInfo() != null && roomId.equals(getRoomInfo().getRoomId()) && !isRoomEnded()) {
                            showRoom(roomId, data);
                        }
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        // A room that is over (or unknown) is left as a closed one is.
                        if (getRoomInfo() != null && roomId.equals(getRoomInfo().getRoomId())) {
                            config.showMessage(msg, 1);
                            leaveRoom();
                        }
                    }
                });
    }

    /** The backend's room: its anchor, title and audience in the header, its notices and wall in the chat. */
    private void showRoom(String roomId, JSONObject data) {
        getRoomInfo().setTitle(data.optString("title"));
        getRoomInfo().setAnchor(user(data.optJSONObject("anchor")));
        getRoomInfo().setAudienceCount(data.optInt("audience"));
        getRoomInfo().setChatRoomId(data.optString("chatRoomId", roomId));
        List<LiveUser> audience = new ArrayList<>();
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optJSONObject(i) != null) {
                audience.add(user(users.optJSONObject(i)));
            }
        }
        ArrayList<LiveSystemChatMessage> notices = new ArrayList<>();
        JSONArray list = data.optJSONArray("notices");
        for (int i = 0; list != null && i < list.length(); i++) {
            notices.add(LiveSystemChatMessage.fromPieces(roomId, list.optJSONArray(i)));
        }
        EmotionManager.getInstance().setEmotions(data.optJSONArray("emoticons"));
        headerPresenter.show(getRoomInfo(), audience);
        chatPresenter.onRoomEntered(roomId, getRoomInfo().getChatRoomId(), notices);
        getDataObservable().notifyChanged();
    }

    /** Told when the room's gift list (and backpack) has come or changed. */
    public DataSetObservable getGiftDataObservable() {
        return giftDataObservable;
    }

    /** Told when the room's viewers' and extra gifts have come. */
    public DataSetObservable getGiftExtraObservable() {
        return giftExtraObservable;
    }

    @Override
    protected void onGiftsLoaded() {
        super.onGiftsLoaded();
        giftDataObservable.notifyChanged();
        giftExtraObservable.notifyChanged();
    }

    @Override
    protected void onGiftSent(GiftInfo gift, LiveUser to) {
        super.onGiftSent(gift, to);
        giftDataObservable.notifyChanged();
        chatPresenter.addGiftLine(gift);
    }

    private static LiveUser user(JSONObject json) {
        LiveUser user = new LiveUser();
        if (json != null) {
            user.instanceFromLiveEvent(json);
        }
        return user;
    }

    /** Leaves the room entered at the backend and its chat group. */
    private void leaveAtBackend() {
        chatPresenter.quitGroup();
        if (enteredRoomId == null) {
            return;
        }
        HttpClient.newRequest("hylive/out_room").setRequestDesc("退出直播间")
                .addParam("room_id", enteredRoomId).send(new ResponseCallback() {
                });
        enteredRoomId = null;
    }

    @Override
    public void leaveRoom() {
        if (!isRoomEnded()) {
            leaveAtBackend();
        }
        super.leaveRoom();
    }

    @Override
    public void release() {
        leaveAtBackend();
        EmotionManager.getInstance().clear();
        super.release();
    }
}
