package com.cyvaza.framework.listeners;

/** A page that changes the user's profile (UpdateUserPresenter): the backend's message either way. */
public interface PhotoChangeListener {

    void onUpdateUserBackSuccess(String msg);

    void onUpdateUserBackFail(String msg);

    void needShowProgress();

    void needDismissProgress();
}
