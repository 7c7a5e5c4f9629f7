package com.cyvaza.youplus.im;

/**
 * The message list's load state callback: the list settings store it; the page's pull to load
 * more reaches onLoadMore through the template.
 */
class LoadStateCallback {

    private final ChatActivity activity;

    LoadStateCallback(ChatActivity activity) {
        this.activity = activity;
    }
}
