package com.cyvaza.framework.storage.dao;

/** The device's record of matches sent, under the name the neighbor rows use: {@link com.cyvaza.framework.db.dao.UserStateDao}'s. */
public class UserStateDao extends com.cyvaza.framework.db.dao.UserStateDao {

    private static final UserStateDao INSTANCE = new UserStateDao();

    public static UserStateDao getInstance() {
        return INSTANCE;
    }

    /** Whether a match can still be sent to the user. */
    public boolean queryState(long uid) {
        return isMatchAvailable(uid);
    }
}
