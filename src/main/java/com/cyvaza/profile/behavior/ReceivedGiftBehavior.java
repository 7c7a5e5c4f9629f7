package com.cyvaza.profile.behavior;

import android.content.Context;

/** A user's received gift page, told of its pages' loads ({@link com.cyvaza.profile.presenter.ReceivedGiftPresenter}). */
public interface ReceivedGiftBehavior {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    /** A page came: the cache holds it. */
    void onGiftsLoaded();

    /** The page came empty: no (more) gifts. */
    void onNoMoreGifts(String errorMessage);

    void onLoadGiftsFailed(String errorMessage);
}
