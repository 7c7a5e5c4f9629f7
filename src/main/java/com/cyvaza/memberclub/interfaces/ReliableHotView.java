package com.cyvaza.memberclub.interfaces;

import android.content.Context;

/** The reliable list page as {@link com.cyvaza.memberclub.presenters.ReliableHotPresenter} drives it. */
public interface ReliableHotView {

    void onError(String error);

    void onDataLoaded();

    void needDismissLoading();

    void needShowLoading();

    void onUserInfoChanged();

    Context getContext();
}
