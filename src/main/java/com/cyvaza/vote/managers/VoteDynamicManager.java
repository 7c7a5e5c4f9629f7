package com.cyvaza.vote.managers;

import com.cyvaza.vote.beans.VoteDynamicBean;
import com.cyvaza.libs.framework.cache.PagedList;

/**
 * 投票动态页的列表（别人对我发起的投票投的票）；cache.VoteDynamicManager 是同一份数据。
 */
public class VoteDynamicManager extends PagedList<VoteDynamicBean> {

    private static final com.cyvaza.vote.cache.VoteDynamicManager INSTANCE = new com.cyvaza.vote.cache.VoteDynamicManager();

    public static VoteDynamicManager getInstance() {
        return INSTANCE;
    }
}
