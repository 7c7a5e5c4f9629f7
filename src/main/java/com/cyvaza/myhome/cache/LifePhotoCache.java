package com.cyvaza.myhome.cache;

import com.cyvaza.framework.beans.LifePhotoBean;

import java.util.ArrayList;

/** The life photos that myhome's PhotoLoader loaded last. */
public class LifePhotoCache {

    private static final LifePhotoCache INSTANCE = new LifePhotoCache();

    private final ArrayList<LifePhotoBean> photos = new ArrayList<>();

    public static LifePhotoCache getInstance() {
        return INSTANCE;
    }

    public ArrayList<LifePhotoBean> getPhotoList() {
        return photos;
    }
}
