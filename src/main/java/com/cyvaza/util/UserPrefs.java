package com.cyvaza.util;

import com.alibaba.fastjson.JSON;
import com.cyvaza.framework.beans.SearchConditionBean;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.store.LocationStore;

import syvelio.mage.store.KeyValueStore;

/** The user's kept values under the names the search pages call (the location store's place). */
public final class UserPrefs {

    private UserPrefs() {
    }

    /** Keeps the place just located, where the location loaders read it. */
    public static void saveLocation(UserLocation location) {
        LocationStore.saveLocation(location);
    }

    private static final String SEARCH_CONDITION_STORE = "search_condition_by_uid";

    /** Keeps the search condition page's condition for the user. */
    public static void saveSearchCondition(SearchConditionBean condition, long uid) {
        KeyValueStore.getInstance().putString(SEARCH_CONDITION_STORE, String.valueOf(uid), JSON.toJSONString(condition));
    }

    /** The condition kept for the user, or a new one. */
    public static SearchConditionBean loadSearchCondition(long uid) {
        String saved = KeyValueStore.getInstance().getString(SEARCH_CONDITION_STORE, String.valueOf(uid), "");
        SearchConditionBean condition = saved.isEmpty() ? null : JSON.parseObject(saved, SearchConditionBean.class);
        return condition == null ? new SearchConditionBean() : condition;
    }

    /** The login kept for this device: the token a login leaves (LoginHelper), empty without one. */
    public static String getLoginInfo() {
        return com.cyvaza.framework.cache.UserCache.getToken();
    }
}
