package com.cyvaza.findthefate.data;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.cache.PagedList;

/**
 * 本周佳缘的列表：已取到的用户和下一次要取的页（第一页的结果替换列表，后面的页接在后面）。
 */
public class FateDataManager extends PagedList<UserInfo> {

    private static final FateDataManager INSTANCE = new FateDataManager();

    public static FateDataManager getInstance() {
        return INSTANCE;
    }
}
