package com.cyvaza.vote.cache;

import com.cyvaza.libs.framework.cache.PagedList;
import com.cyvaza.vote.beans.RelationSelfBean;

/**
 * 我发布的投票
 */
public class PublishedCache extends PagedList<RelationSelfBean> {

    private static final PublishedCache INSTANCE = new PublishedCache();

    public static PublishedCache getInstance() {
        return INSTANCE;
    }
}
