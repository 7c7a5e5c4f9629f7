package com.cyvaza.youplus.manager;

import com.cyvaza.framework.beans.user.LifePhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The life photos of the profile now open: the profile fills it, its photo strip and the photo
 * page read it, and a like on the photo page counts in it too.
 */
public class LifePhotoManager {

    private static final LifePhotoManager INSTANCE = new LifePhotoManager();

    private final ArrayList<LifePhotoBean> photos = new ArrayList<>();

    public static LifePhotoManager getInstance() {
        return INSTANCE;
    }

    public List<LifePhotoBean> getPhotos() {
        return photos;
    }

    /** The list itself (an ArrayList, so it can be handed on as a Serializable extra). */
    public List<LifePhotoBean> getPhotoList() {
        return photos;
    }

    public int size() {
        return photos.size();
    }

    public int getCount() {
        return photos.size();
    }

    public LifePhotoBean get(int position) {
        return photos.get(position);
    }

    public void add(LifePhotoBean photo) {
        photos.add(photo);
    }

    public void addAll(List<LifePhotoBean> list) {
        photos.addAll(list);
    }

    public void clear() {
        photos.clear();
    }

    public void release() {
        photos.clear();
    }
}
