/*
 * Holds a cache key, a page index starting at 0, the last refresh time and whether to refresh at
 * once.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class MemberClubRefreshCache implements Serializable {

    public String cacheKey;

    public int pageIndex = 0;

    public long lastRefreshTime;

    /**最新数据提示是否立即刷新*/
    public boolean needRefresh = true;
}
