package com.cyvaza.profile.behavior;

import android.content.Context;

/** A page showing a user's video books (MyVideoBookPresenter): the rows are in VideoBookManager. */
public interface VideoBookCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    /** The rows are in VideoBookManager. */
    void onDataLoaded();

    /** The user has no video books. */
    void onEmptyData();

    /** The request could not reach the backend. */
    void onNoNetwork();

    /** The answer was refused (nothing by default). */
    default void onEmptyAction() {
    }
}
