package com.cyvaza.adventure.store;

import com.cyvaza.adventure.bean.TaskBean;

import syvelio.mage.page.PageCounter;

/** The offer tasks list (悬赏单): system and users' tasks, in the server's order. */
public class OfferRewardStore extends PageCounter<TaskBean, Object> {

    private static final OfferRewardStore INSTANCE = new OfferRewardStore();

    public static OfferRewardStore getInstance() {
        return INSTANCE;
    }
}
