package com.cyvaza.match.ui.match.callback;

import com.cyvaza.libs.framework.beans.JYFUser;

/**
 * Told how a super like (SuperLikeRequester) went.
 */
public interface SuperLikeListener {

    /** type: the relation status with the user now; fromUser: the user as the server returns it. */
    void superLikeComplete(int type, JYFUser fromUser);

    void superLikeFail(String message);
}
