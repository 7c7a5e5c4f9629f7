/*
 * Delivers photo and avatar lists with a total count as a string, or signals that there are no
 * photos.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;

import java.util.ArrayList;

public interface LifePhotoView {
    void showPhotos(ArrayList<JYFLifePhotoBean> photoList, ArrayList<JYFLifePhotoBean> avatarList, String totalCount);

    void onPhotosEmpty();
}
