package com.cyvaza.adventure.manager;

import com.cyvaza.adventure.bean.OfferRewardDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 奇遇任务的缓存: the task details the open page loaded (entry 0 is the page's task).
 */
public class AdventureConfig {

    private static final AdventureConfig INSTANCE = new AdventureConfig();

    static final List<OfferRewardDetail> DETAILS = new ArrayList<>();

    protected AdventureConfig() {
    }

    public static AdventureConfig getInstance() {
        return INSTANCE;
    }

    public OfferRewardDetail get(int index) {
        return DETAILS.get(index);
    }

    /** The page's task, as loaded now. */
    public void set(OfferRewardDetail detail) {
        DETAILS.clear();
        DETAILS.add(detail);
    }

    public void clear() {
        DETAILS.clear();
    }
}
