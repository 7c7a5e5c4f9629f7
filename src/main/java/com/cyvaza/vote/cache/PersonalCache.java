package com.cyvaza.vote.cache;

import com.cyvaza.libs.framework.cache.PagedList;
import com.cyvaza.vote.beans.VoteCommenBean;

/**
 * 某个用户发起的投票（个人投票页）
 */
public class PersonalCache extends PagedList<VoteCommenBean> {

    private static final PersonalCache INSTANCE = new PersonalCache();

    public static PersonalCache getInstance() {
        return INSTANCE;
    }
}
