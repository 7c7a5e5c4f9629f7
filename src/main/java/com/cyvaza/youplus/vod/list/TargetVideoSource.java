package com.cyvaza.youplus.vod.list;

import syvelio.mage.data.PageCounter;

import com.cyvaza.youplus.vod.bean.VodBean;

/** The youplus video list of one user (its pages, shared by the page's adapter and controller). */
public class TargetVideoSource extends PageCounter<VodBean, Object> {

    private static final TargetVideoSource INSTANCE = new TargetVideoSource();

    public static TargetVideoSource getInstance() {
        return INSTANCE;
    }
}
