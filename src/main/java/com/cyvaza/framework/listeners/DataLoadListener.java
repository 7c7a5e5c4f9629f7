package com.cyvaza.framework.listeners;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Hears a page's user info load and the progress shown around it.
 */
public interface DataLoadListener {

    default void onUserInfoLoaded(UserInfo info) {
    }

    /** A user's verified information (the youplus list's load); by default the loaded user. */
    default void showAuthInfo(UserInfo info) {
        onUserInfoLoaded(info);
    }

    default void onDataEmpty() {
    }

    /** The load held no user, under the name the estate page hears it by. */
    default void onEmptyAction() {
        onDataEmpty();
    }

    default void onError(String message) {
        onUserInfoLoadFailed(message);
    }

    /** A failed load's message; a page that shows nothing for it need not hear it. */
    default void onUserInfoLoadFailed(String msg) {
    }

    default void needShowProgress() {
    }

    default void needDismissProgress() {
    }
}
