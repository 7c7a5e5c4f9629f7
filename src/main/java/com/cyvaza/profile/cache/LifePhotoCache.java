package com.cyvaza.profile.cache;

import com.cyvaza.framework.beans.user.LifePhotoBean;

import java.util.ArrayList;

/**
 * The user's life photos on the way to the upload page: the one list that the upload page, its
 * grid (UploadLifePhotoStore) and its preview (LifePhotoHolder) read.
 */
public class LifePhotoCache {

    private static final LifePhotoCache INSTANCE = new LifePhotoCache();

    private final ArrayList<LifePhotoBean> photos = new ArrayList<>();

    public static LifePhotoCache getInstance() {
        return INSTANCE;
    }

    public ArrayList<LifePhotoBean> getPhotos() {
        return photos;
    }
}
