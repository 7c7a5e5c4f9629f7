package com.cyvaza.sdk.flash.chat;

import syvelio.mage.voip.callback.VoipCallback;

/** The VoIP engine's hooks of the flash chat: each camera frame goes through the page's beauty engine. */
class VoipCallbackImpl extends VoipCallback {

    private final FlashChatFUVoIPActivity activity;

    VoipCallbackImpl(FlashChatFUVoIPActivity activity) {
        this.activity = activity;
    }

    @Override
    public int onFrame(byte[] data, int w, int h, int size, float[] faceTrackerScore, float[] faceTrackerX, long pts) {
        return activity.config == null ? 0 : activity.config.renderFrame(data, w, h, 0);
    }
}
