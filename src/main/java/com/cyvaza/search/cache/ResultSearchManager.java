package com.cyvaza.search.cache;

/**
 * The search result rows loaded so far (users as the answers give them) and the next page to ask for:
 * a store of its own, kept as {@link UserSearchManager} keeps the online users.
 */
public class ResultSearchManager extends UserSearchManager {

    private static ResultSearchManager instance;

    public static synchronized ResultSearchManager getInstance() {
        if (instance == null) {
            instance = new ResultSearchManager();
        }
        return instance;
    }

    /** Drops the rows and starts again from the first page. */
    public void reset() {
        release();
    }
}
