package com.cyvaza.framework.listeners;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Hears a page's user info load and the progress shown around it.
 */
public interface DataLoadListener {

    void onUserInfoLoaded(UserInfo info);

    void needShowProgress();

    void needDismissProgress();
}
