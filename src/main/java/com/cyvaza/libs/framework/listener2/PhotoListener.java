/*
 * Delivers one loaded life photo, or signals an empty result instead.
 */
package com.cyvaza.libs.framework.listener2;

import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;

public interface PhotoListener {

    void onPhotoLoaded(JYFLifePhotoBean photo);

    void onEmpty();
}
