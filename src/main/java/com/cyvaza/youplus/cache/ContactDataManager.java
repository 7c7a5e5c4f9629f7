package com.cyvaza.youplus.cache;

import com.cyvaza.youplus.data.UPlusDataManager;

/** The users the current user follows, paged from 1. */
public class ContactDataManager extends UPlusDataManager {

    private static ContactDataManager instance;

    public static synchronized ContactDataManager getInstance() {
        if (instance == null) {
            instance = new ContactDataManager();
        }
        return instance;
    }

    private ContactDataManager() {
    }
}
