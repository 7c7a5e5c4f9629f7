package com.cyvaza.adventure.cache;

import com.cyvaza.adventure.bean.OfferRewardDetail;

/**
 * The task cache ({@link com.cyvaza.adventure.manager.AdventureConfig}) under the name the
 * response rows use: getTask reads the same entries.
 */
public class AdventureConfig extends com.cyvaza.adventure.manager.AdventureConfig {

    private static final AdventureConfig INSTANCE = new AdventureConfig();

    public static AdventureConfig getInstance() {
        return INSTANCE;
    }

    public OfferRewardDetail getTask(int index) {
        return get(index);
    }
}
