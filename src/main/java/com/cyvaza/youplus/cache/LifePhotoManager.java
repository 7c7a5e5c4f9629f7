package com.cyvaza.youplus.cache;

/**
 * {@link com.cyvaza.youplus.manager.LifePhotoManager} under the package the life photo page
 * imports it from: one list, as getInstance() is the manager's.
 */
public class LifePhotoManager extends com.cyvaza.youplus.manager.LifePhotoManager {
}
