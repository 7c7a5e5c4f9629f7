package com.cyvaza.profile.behavior;

import com.cyvaza.framework.beans.user.LifePhotoBean;

import java.util.ArrayList;

/**
 * Hears a profile's life photos loaded (they are also kept in the open profile's photo store).
 */
public interface LifePhotoListener {

    void onLifePhotosLoaded(ArrayList<LifePhotoBean> photoBeans);
}
