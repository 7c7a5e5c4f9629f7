package com.cyvaza.framework.callback;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Hears a user info load: the loaded user, nothing found, or an error message.
 */
public interface DataLoadListener extends com.cyvaza.framework.listeners.DataLoadListener {

    // The user info load's hooks under the names the baihe profile page implements (the
    // listeners package's, which this one extends).
    default void onUserInfoRefreshed(UserInfo userInfo) {
        onUserInfoLoaded(userInfo);
    }

    default void onEmpty() {
        onDataEmpty();
    }

    default void showError(String message) {
        onError(message);
    }
}
