package com.cyvaza.profile.data;

import com.cyvaza.youplus.manager.LifePhotoManager;

/** The life photo store ({@link LifePhotoManager}, one instance) under the name another user's photo page reads. */
public class LifePhotoStore extends LifePhotoManager {
}
