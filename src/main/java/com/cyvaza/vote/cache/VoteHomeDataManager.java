package com.cyvaza.vote.cache;

import com.cyvaza.libs.framework.cache.PagedList;
import com.cyvaza.vote.beans.VoteCommenBean;

/**
 * 投票首页的列表
 */
public class VoteHomeDataManager extends PagedList<VoteCommenBean> {

    private static final VoteHomeDataManager INSTANCE = new VoteHomeDataManager();

    public static VoteHomeDataManager getInstance() {
        return INSTANCE;
    }
}
