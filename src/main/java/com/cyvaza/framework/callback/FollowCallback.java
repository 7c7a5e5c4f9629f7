package com.cyvaza.framework.callback;

/** What FollowRequest tells: the follow (or unfollow) done, or refused as a follow of one's own sex. */
public interface FollowCallback {

    void onFollowBackSuccess(String message);

    void onFollowBackSameSex();

    /** A follow that failed, with the server's text. */
    default void onFollowFailed(String message) {
    }
}
