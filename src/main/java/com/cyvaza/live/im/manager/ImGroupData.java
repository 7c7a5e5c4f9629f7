package com.cyvaza.live.im.manager;

/**
 * Holds the app's one live IM manager.
 */
public class ImGroupData {
    private static final ImManager MANAGER = new ImManager();

    public static ImManager getManager() {
        return MANAGER;
    }
}
