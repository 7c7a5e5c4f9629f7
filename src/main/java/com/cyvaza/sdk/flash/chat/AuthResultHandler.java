package com.cyvaza.sdk.flash.chat;

import com.cyvaza.beauty.core.BeautyController;

/** The beauty engine's licence answer for the flash chat page (the engine is not part of this program). */
class AuthResultHandler implements BeautyController.AuthListener {

    private final FlashChatFUVoIPActivity activity;

    AuthResultHandler(FlashChatFUVoIPActivity activity) {
        this.activity = activity;
    }
}
