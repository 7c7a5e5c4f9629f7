package com.cyvaza.adventure.manager;

import com.cyvaza.adventure.bean.RewardContentBean;

/**
 * The video of the answer being made or shown (the task page's media grid).
 */
public class ReleaseTaskStore extends MediaListManager<RewardContentBean> {

    private static final ReleaseTaskStore INSTANCE = new ReleaseTaskStore();

    protected ReleaseTaskStore() {
    }

    public static ReleaseTaskStore getInstance() {
        return INSTANCE;
    }
}
