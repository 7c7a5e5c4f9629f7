package com.cyvaza.lib.mine.relation.contract;

/**
 * Single-callback view that is asked to reload its content.
 */
public interface RefreshView {

    void onRefresh();

    /** A chatter's star changed: the chatter list's name for this reload. */
    void onStarStateChanged();

    /** The best-friend request's name for onStarStateChanged. */
    default void onBestFriendChanged() {
        onStarStateChanged();
    }
}
