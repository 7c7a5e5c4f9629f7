package com.cyvaza.discover.data;

/** The miss list's rows under the name its adapter reads: the one {@link com.cyvaza.discover.cache.MissDataManager}. */
public class MissDataManager {

    public static com.cyvaza.discover.cache.MissDataManager getInstance() {
        return com.cyvaza.discover.cache.MissDataManager.getInstance();
    }
}
