package com.cyvaza.youplus.cache;

import com.cyvaza.youplus.data.UPlusDataManager;

/** The users who follow the current user, paged from 1. */
public class FollowDataManager extends UPlusDataManager {

    private static FollowDataManager instance;

    public static synchronized FollowDataManager getInstance() {
        if (instance == null) {
            instance = new FollowDataManager();
        }
        return instance;
    }

    private FollowDataManager() {
    }
}
