package com.cyvaza.youplus.im.callbacks;

import android.widget.ImageView;

import syvelio.im.chatkit.binder.ChatDataBinder;

/**
 * The chat bar's tools and phrases.
 */
public interface ChatMenuCallback {

    void onToolClick(ChatDataBinder dataBinder);

    void onPanelHidden();

    void onPhraseSelected(String phrase);

    void onShortcutViewBound(ImageView shortcutView);
}
