package com.cyvaza.lib.profile.data;

import syvelio.mage.data.config.DataConfig;
import syvelio.mage.data.BaseDataList;

import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;

import java.util.ArrayList;

public class LifePhotoData extends BaseDataList<JYFLifePhotoBean, LifePhotoData> {
    //图片list
    private ArrayList<JYFLifePhotoBean> photos = new ArrayList<>();
    //视频list
    private ArrayList<JYFLifePhotoBean> videos = new ArrayList<>();
    //title
    private String title;

    @Override
    public DataConfig createConfig() {
        DataConfig config = new DataConfig();
        config.setStartPage(1);
        config.setPageSize(20);
        return config;
    }

    /**
     * The given lists are stored themselves, not copied, and null lists throw on size().
     */
    public void setMedia(ArrayList<JYFLifePhotoBean> photos, ArrayList<JYFLifePhotoBean> videos) {
        this.photos = photos;
        this.videos = videos;
        // Videos are handed to addAll() before photos, and an empty list is skipped; swapping these
        // blocks changes that order.
        if (videos.size() > 0) {
            addAll(videos);
        }

        if (photos.size() > 0) {
            addAll(photos);
        }
    }

    /** The photos (the page's photo list comes after the videos). */
    public ArrayList<JYFLifePhotoBean> getLifePhotoList() {
        return photos;
    }

    public ArrayList<JYFLifePhotoBean> getPhotoList() {
        return photos;
    }

    public ArrayList<JYFLifePhotoBean> getVideoList() {
        return videos;
    }

    /** The item at the list position (videos first, then photos). */
    public JYFLifePhotoBean getLifePhoto(int position) {
        return getItem(position);
    }

    public ArrayList<JYFLifePhotoBean> getPhotos() {
        return photos;
    }

    public ArrayList<JYFLifePhotoBean> getVideos() {
        return videos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
