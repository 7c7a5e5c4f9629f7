package com.cyvaza.chatgroup.contract;

import android.content.Context;

/** A room page (the room, its settings) as the topic vote sees it. */
public interface GroupSettingView {
    Context getContext();

    void showToast(String message);

    void needShowProgress();

    void needDismissProgress();

    default void updateOptionSelection() {
    }

    default void confirmSelection() {
    }

    default void onLoadComplete() {
    }

    default void onRefresh() {
    }
}
