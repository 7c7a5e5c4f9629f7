package com.cyvaza.sdk.vc.chat.callback;

import org.json.JSONObject;

/**
 * What the video chat's requests and room report to a screen.
 */
public interface VideoChatCallback {

    void onRoomInfoReceived(int code, String reason);

    /** The other user's card (VCMyAppointmentModel.updateFromJson reads it). */
    void onUserInfoLoaded(JSONObject jsonObject);

    void onCallResponse();

    void onCallAnswered();

    void onSelfExit();

    void onSwitchChanged(boolean isOpen);

    void onPartnerStatusChanged(int value);

    void onOnlineCountChanged(int value);

    void onCallFailed(int code, String reason);

    /** The follow state the backend holds after a follow or unfollow: true when following is offered (not followed). */
    void onFollowResult(boolean isFollowAction);
}
