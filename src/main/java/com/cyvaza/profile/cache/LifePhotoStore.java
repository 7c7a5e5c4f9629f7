package com.cyvaza.profile.cache;

import com.cyvaza.youplus.manager.LifePhotoManager;

/** The life photo store ({@link LifePhotoManager}, one instance) under the name the baihe life photo list reads. */
public class LifePhotoStore extends LifePhotoManager {
}
