package com.cyvaza.youplus.data;

/** The recently viewed list's users, paged from 1. */
public class UPlusDataManager2 extends UPlusDataManager {

    private static UPlusDataManager2 instance;

    public static synchronized UPlusDataManager2 getInstance() {
        if (instance == null) {
            instance = new UPlusDataManager2();
        }
        return instance;
    }

    private UPlusDataManager2() {
    }
}
