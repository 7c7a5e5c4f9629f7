package com.cyvaza.youplus.manager;

import com.cyvaza.youplus.model.MomentBean;

import syvelio.mage.data.PageCounter;

/** The pages of the video list (every user's videos), shared by the moment grid's adapter and its presenter. */
public class VideoListManager extends PageCounter<MomentBean, Object> {

    private static final VideoListManager INSTANCE = new VideoListManager();

    public static VideoListManager getInstance() {
        return INSTANCE;
    }
}
