package com.cyvaza.adventure.manager;

import com.cyvaza.adventure.bean.SeekRewardDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The seek-reward task the open page loaded, with its donors (entry 0 is the page's task).
 */
public class SeekRewardDonorManager {

    private static final SeekRewardDonorManager INSTANCE = new SeekRewardDonorManager();

    private final List<SeekRewardDetail> details = new ArrayList<>();

    public static SeekRewardDonorManager getInstance() {
        return INSTANCE;
    }

    public SeekRewardDetail get(int index) {
        return details.get(index);
    }

    /** get, under the name the page uses. */
    public SeekRewardDetail getDetail(int index) {
        return get(index);
    }

    public void set(SeekRewardDetail detail) {
        details.clear();
        details.add(detail);
    }

    public void clear() {
        details.clear();
    }
}
