package com.cyvaza.profile.data;

import com.cyvaza.youplus.manager.LifePhotoManager;

/** The life photo store ({@link LifePhotoManager}, one instance) under the name the baihe profile uses. */
public class BaiheLifePhotoStore extends LifePhotoManager {
}
