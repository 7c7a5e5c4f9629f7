package com.cyvaza.sdk.flash.chat;

/**
 * The flash chat's controller: what the page, its room and its layers call while a user is
 * matched, joined and chatted with (FCPresenterManager).
 */
public abstract class BaseChatPresenter {

    public abstract void startMatching();

    public abstract void resetState();
}
