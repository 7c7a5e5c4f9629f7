package com.cyvaza.framework.db.dao;

import syvelio.mage.store.CacheStore;

/**
 * What the logged-in side has done towards other users, kept on this device: a match request
 * sent to a user (the match buttons stay off for that user).
 */
public class UserStateDao {

    private static final String SPACE = "user_state";
    private static final UserStateDao INSTANCE = new UserStateDao();

    public static UserStateDao getInstance() {
        return INSTANCE;
    }

    public boolean isMatchAvailable(long uid) {
        return !"matched".equals(CacheStore.getInstance().getString(SPACE, "match_" + uid));
    }

    /** {@link #isMatchAvailable} under the name the beauty list uses. */
    public boolean canMatch(long uid) {
        return isMatchAvailable(uid);
    }

    /** {@link #isMatchAvailable} under the name the miss rows use. */
    public boolean isVisible(long uid) {
        return isMatchAvailable(uid);
    }

    public void setMatched(long uid) {
        CacheStore.getInstance().putString(SPACE, "match_" + uid, "matched");
    }

    /** {@link #isMatchAvailable} under the name another user's photo page uses. */
    public boolean contains(long uid) {
        return isMatchAvailable(uid);
    }

    /** {@link #isMatchAvailable} under the name the recommended users' batch greeting uses. */
    public boolean canSend(long uid) {
        return isMatchAvailable(uid);
    }

    /** {@link #setMatched} under the name the search rows use. */
    public void insert(long uid) {
        setMatched(uid);
    }
}
