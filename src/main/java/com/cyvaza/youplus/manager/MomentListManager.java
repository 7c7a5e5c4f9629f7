package com.cyvaza.youplus.manager;

import com.cyvaza.youplus.model.MomentBean;

import syvelio.mage.data.PageCounter;

/** The pages of the moment list (one user's moments), shared by the moment grid's adapter and its presenter. */
public class MomentListManager extends PageCounter<MomentBean, Object> {

    private static final MomentListManager INSTANCE = new MomentListManager();

    public static MomentListManager getInstance() {
        return INSTANCE;
    }
}
