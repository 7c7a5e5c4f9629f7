package com.cyvaza.libs.framework.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Which discover dots the user has seen (1 fate, 2 vote, 3 true words questions, 4 true words
 * messages): a count the user read is cleared, an avatar notice the user opened is dismissed.
 */
public class RedPointUtil {

    private static final Set<Integer> cleared = new HashSet<>();
    private static final Set<Integer> dismissed = new HashSet<>();

    public static synchronized boolean isUnreadCleared(int key) {
        return cleared.contains(key);
    }

    public static synchronized boolean isDotDismissed(int key) {
        return dismissed.contains(key);
    }

    public static synchronized void clearUnread(int key) {
        cleared.add(key);
    }

    public static synchronized void dismissDot(int key) {
        dismissed.add(key);
    }
}
