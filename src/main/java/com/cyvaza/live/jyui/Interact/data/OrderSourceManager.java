package com.cyvaza.live.jyui.Interact.data;

import com.cyvaza.live.jyui.Interact.store.FollowRankStore;

/**
 * The watched list's rows, page and source, as {@link FollowRankStore} holds the follow list's.
 */
public class OrderSourceManager extends FollowRankStore {

    private static final OrderSourceManager INSTANCE = new OrderSourceManager();

    public static OrderSourceManager getInstance() {
        return INSTANCE;
    }
}
