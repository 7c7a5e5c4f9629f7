package com.cyvaza.profile.data;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.profile.cache.LifePhotoCache;

import java.util.List;

/** The life photos being uploaded, for their preview page: the photos of {@link LifePhotoCache}. */
public class LifePhotoHolder {

    private static final LifePhotoHolder INSTANCE = new LifePhotoHolder();

    public static LifePhotoHolder getInstance() {
        return INSTANCE;
    }

    public List<LifePhotoBean> getList() {
        return LifePhotoCache.getInstance().getPhotos();
    }
}
