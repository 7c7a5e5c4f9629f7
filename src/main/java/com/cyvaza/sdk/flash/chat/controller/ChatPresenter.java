package com.cyvaza.sdk.flash.chat.controller;

import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/** One layer of the flash chat page, made and destroyed by the chat's controller. */
public abstract class ChatPresenter {

    protected final FlashChatActivity activity;
    protected final FCPresenterManager manager;

    public ChatPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    /** The page is gone. */
    public void destroy() {
    }
}
