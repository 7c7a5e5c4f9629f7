package com.cyvaza.profile.store;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.cache.LifePhotoCache;

/** The upload page's grid of life photos: the photos of {@link LifePhotoCache}. */
public class UploadLifePhotoStore {

    private static final UploadLifePhotoStore INSTANCE = new UploadLifePhotoStore();

    public static UploadLifePhotoStore getInstance() {
        return INSTANCE;
    }

    public int size() {
        return LifePhotoCache.getInstance().getPhotos().size();
    }

    public LifePhotoBean get(int position) {
        return LifePhotoCache.getInstance().getPhotos().get(position);
    }
}
