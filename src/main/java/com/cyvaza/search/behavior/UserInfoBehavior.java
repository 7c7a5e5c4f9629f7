package com.cyvaza.search.behavior;

import com.cyvaza.search.beans.UserInfoBean;

/** Hears the asker's own info for the search tab's header. */
public interface UserInfoBehavior {
    void addUser(UserInfoBean user);
}
