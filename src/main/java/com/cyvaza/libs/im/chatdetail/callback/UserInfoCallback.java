/*
 * Receives a user object built from a fetched profile response.
 */
package com.cyvaza.libs.im.chatdetail.callback;

import com.cyvaza.libs.framework.beans.JYFUser;

public interface UserInfoCallback {
    void onUserInfoLoaded(JYFUser user);
}
