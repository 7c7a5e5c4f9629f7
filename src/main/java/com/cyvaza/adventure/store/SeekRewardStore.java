package com.cyvaza.adventure.store;

import com.cyvaza.adventure.bean.SeekRewardBean;

import syvelio.mage.page.PageCounter;

/** The seek tasks list (随心单), in the server's order. */
public class SeekRewardStore extends PageCounter<SeekRewardBean, Object> {

    private static final SeekRewardStore INSTANCE = new SeekRewardStore();

    public static SeekRewardStore getInstance() {
        return INSTANCE;
    }
}
