package com.cyvaza.matchmaker.report.data;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.cache.PagedList;

/**
 * 相配好友列表：已取到的用户和下一次要取的页（第一页的结果替换列表，后面的页接在后面）。
 */
public class MatchFriendsDataManager extends PagedList<UserInfo> {

    private static final MatchFriendsDataManager INSTANCE = new MatchFriendsDataManager();

    public static MatchFriendsDataManager getInstance() {
        return INSTANCE;
    }
}
