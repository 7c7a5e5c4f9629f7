package com.cyvaza.live.jyui.Interact.data;

import com.cyvaza.live.jyui.Interact.store.FollowRankStore;

/**
 * The subscribed list's rows, page and source, as {@link FollowRankStore} holds the follow list's.
 */
public class SubscribeSourceHelper extends FollowRankStore {

    private static final SubscribeSourceHelper INSTANCE = new SubscribeSourceHelper();

    public static SubscribeSourceHelper getInstance() {
        return INSTANCE;
    }
}
