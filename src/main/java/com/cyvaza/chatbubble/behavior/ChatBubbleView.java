package com.cyvaza.chatbubble.behavior;

import android.content.Context;

import com.cyvaza.chatbubble.ChatBubbleBean;

import java.util.List;

/** The bubble page as {@link ChatBubblePresenter} drives it. */
public interface ChatBubbleView {

    void showBubbles(List<ChatBubbleBean> bubbles);

    void needShowProgress();

    void needDismissProgress();

    Context getContext();

    void showErrorToast(String text);

    void showInfoToast(String text);
}
