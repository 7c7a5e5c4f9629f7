package com.cyvaza.memberclub.interfaces;

import android.content.Context;

/** The beauty list page as {@link com.cyvaza.memberclub.presenters.BeautyListPresenter} drives it. */
public interface BeautyListView {

    Context getContext();

    /** A page loaded: the user's member level and the gifts the user can still send. */
    void onGiftDataLoaded(int memberLevel, int canSendNum);

    void onLoadFailed(String errorMsg);

    void onRequestFailed(String errorMsg);

    void onSendFailed(String errorMsg);

    void needShowLoading();

    void needDismissLoading();

    void onUserInfoChanged();
}
