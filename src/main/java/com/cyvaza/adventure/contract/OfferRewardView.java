package com.cyvaza.adventure.contract;

import com.cyvaza.adventure.bean.OfferRewardLinkBean;

import java.util.List;

/** The offer tasks list, told the offers pushed to the user (shown one at a time above the list). */
public interface OfferRewardView {

    void onTasksLoaded(List<OfferRewardLinkBean> goddessTasks);
}
