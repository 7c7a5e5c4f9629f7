package com.cyvaza.discover.data;

/** The meet record rows under the name the list's adapter reads: the one {@link com.cyvaza.discover.cache.MeetDataManager}. */
public class MeetDataManager {

    public static com.cyvaza.discover.cache.MeetDataManager getInstance() {
        return com.cyvaza.discover.cache.MeetDataManager.getInstance();
    }
}
