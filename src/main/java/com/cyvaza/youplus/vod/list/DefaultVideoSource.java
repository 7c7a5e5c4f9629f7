package com.cyvaza.youplus.vod.list;

import syvelio.mage.data.PageCounter;

import com.cyvaza.youplus.vod.bean.VodBean;

/** The youplus video list of every user (its pages, shared by the page's adapter and controller). */
public class DefaultVideoSource extends PageCounter<VodBean, Object> {

    private static final DefaultVideoSource INSTANCE = new DefaultVideoSource();

    public static DefaultVideoSource getInstance() {
        return INSTANCE;
    }
}
