package com.cyvaza.framework.match.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * The users the logged-in user has sent a match (喜欢) to in this run: to each only once.
 */
public class MatchStateManager {

    private static final MatchStateManager INSTANCE = new MatchStateManager();

    private final Set<Long> matched = new HashSet<>();

    public static MatchStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canSendMatch(long uid) {
        return !matched.contains(uid);
    }

    public synchronized void addMatchedUser(long uid) {
        matched.add(uid);
    }
}
