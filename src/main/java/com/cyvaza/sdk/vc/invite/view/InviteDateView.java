package com.cyvaza.sdk.vc.invite.view;

/**
 * 邀约发送的结果: what the invite page shows for its request's answer.
 */
public interface InviteDateView {

    void onInviteSent();

    /** A layer with the server's message instead of a sent invite. */
    void showLayerMessage(String message);
}
