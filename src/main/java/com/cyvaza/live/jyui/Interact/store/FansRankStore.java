package com.cyvaza.live.jyui.Interact.store;

/**
 * The fans list's rows, page and source, as {@link FollowRankStore} holds the follow list's.
 */
public class FansRankStore extends FollowRankStore {

    private static final FansRankStore INSTANCE = new FansRankStore();

    public static FansRankStore getInstance() {
        return INSTANCE;
    }
}
