package com.cyvaza.framework.callback;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Hears a user info load: the loaded user, nothing found, or an error message.
 */
public interface DataLoadListener {

    void onUserInfoRefreshed(UserInfo userInfo);

    void onEmpty();

    void showError(String message);

    /** The loaded user, under the name the adventure detail hears it by. */
    default void onUserInfoLoaded(UserInfo userInfo) {
    }
}
