package com.cyvaza.chatbackground;

import android.content.Context;

import java.util.List;

/**
 * The background list page as {@link ChatBackgroundPresenter} drives it.
 */
public interface ChatBackgroundView {

    Context getContext();

    void showToast(String text);

    void showBackgrounds(List<ChatBackgroundBean> backgrounds);

    void needShowProgress();

    void needDismissProgress();
}
