package com.cyvaza.vote.cache;

import com.cyvaza.libs.framework.cache.PagedList;
import com.cyvaza.vote.beans.RelationSelfBean;

/**
 * 我参与的投票
 */
public class InvolvedCache extends PagedList<RelationSelfBean> {

    private static final InvolvedCache INSTANCE = new InvolvedCache();

    public static InvolvedCache getInstance() {
        return INSTANCE;
    }
}
