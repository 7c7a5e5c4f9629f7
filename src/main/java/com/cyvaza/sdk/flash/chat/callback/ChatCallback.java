package com.cyvaza.sdk.flash.chat.callback;

import com.cyvaza.sdk.flash.chat.presenter.gift.normal.GiftInfo;
import com.cyvaza.sdk.flash.framework.bean.FCUser;

import org.json.JSONObject;

/** What the flash chat's room (RoomManager) and layers tell the chat's controller. */
public interface ChatCallback {

    void onError(int code, String error);

    void resetState();

    void onRoomJoined();

    void onCallEnded();

    void onUserChanged();

    void startMatching();

    void onVoipJoined();

    void onConnectFailed(int i, String error);

    void onDisconnected(boolean isUserActive);

    void hideGiftPanel();

    /** The flash config has come: the chat can start. */
    void onPrepareChat();

    /** A user was matched, in the given room. */
    void onVoipJoin(String voipRoomId, FCUser voipRoomUser);

    void onChatCountDeducted();

    void updateCoins(long remainCoins);

    void onUserInfo(JSONObject body);

    void resetRoom();

    void onNetworkChange(boolean isAvailable);

    void onMatchFailed(String message);

    void stopBackground();

    void onGiftCount(int count);

    void onGiftReceived(String sender, String message, GiftInfo giftInfo);
}
