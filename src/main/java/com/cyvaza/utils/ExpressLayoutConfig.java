package com.cyvaza.utils;

import com.cyvaza.framework.beans.user.UserInfo;

import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.AppVersionUtil;

/**
 * 当前登录用户的资料（含授权 token 与 secret）
 */
public class ExpressLayoutConfig {

    private static UserInfo userInfo;

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /** The logged-in user (the user cache's), or null when nobody is logged in. */
    public static UserInfo getLoginUser() {
        return com.cyvaza.framework.cache.UserCache.isLogin() ? com.cyvaza.framework.cache.UserCache.getUser() : null;
    }

    /*
     * The expression panel's measured heights, kept across starts so the panel opens at its last
     * size.
     */
    private static final String SPACE = "express_layout";

    public static int getPagerHeight() {
        return CacheStore.getInstance().getInt(SPACE, "pager_height", 0);
    }

    public static void setViewPagerHeight(int height) {
        CacheStore.getInstance().putInt(SPACE, "pager_height", height);
    }

    public static void setRowHeight(int height) {
        CacheStore.getInstance().putInt(SPACE, "row_height", height);
    }

    /** The shake page's count of questions that shakes brought and were not shown. */
    public static int getBadgeCount() {
        return CacheStore.getInstance().getInt(SPACE, "shake_badge_count", 0);
    }

    public static void setBadgeCount(int count) {
        CacheStore.getInstance().putInt(SPACE, "shake_badge_count", count);
    }

    public static void setParentHeight(int height) {
        CacheStore.getInstance().putInt(SPACE, "parent_height", height);
    }

    /** The sesame credit layer has been shown to this install (it offers itself once). */
    /** The complete-info page was shown once. */
    public static void markCompleteInfoShown() {
        CacheStore.getInstance().putBoolean(SPACE, "complete_info_shown", true);
    }

    /** The user let the mystery singles page read the contacts (kept across starts). */
    public static boolean isContactsAuthorized() {
        return CacheStore.getInstance().getBoolean(SPACE, "contacts_authorized", false);
    }

    public static void setContactsAuthorized(boolean authorized) {
        CacheStore.getInstance().putBoolean(SPACE, "contacts_authorized", authorized);
    }

    public static void markSesameLayerShown() {
        CacheStore.getInstance().putBoolean(SPACE, "sesame_layer_shown", true);
    }

    /**
     * The message notification switch; on until the user turns it off.
     */
    public static boolean isNotifyEnabled() {
        return CacheStore.getInstance().getBoolean(SPACE, "notify_enabled", true);
    }

    /** The find-the-fate searches left to the user today, as the backend last answered. */
    public static void saveRestCount(String uid, int rest) {
        CacheStore.getInstance().putInt(SPACE, "fate_rest_" + uid, rest);
    }

    /**
     * The member club list's last refresh for the user (type 2: the reliable list), kept across
     * starts: a list refreshed today is shown again from memory.
     */
    public static com.cyvaza.framework.beans.MemberClubRefreshCache getRefreshCache(long uid, int type) {
        com.cyvaza.framework.beans.MemberClubRefreshCache cache = new com.cyvaza.framework.beans.MemberClubRefreshCache();
        cache.cacheKey = "memberclub_refresh_" + uid;
        cache.lastRefreshTime = CacheStore.getInstance().getLong(SPACE, cache.cacheKey, 0L);
        return cache;
    }

    /** Records that the user's member club list was refreshed now. */
    public static void updateRefreshCache(long uid, boolean refreshed) {
        if (refreshed) {
            CacheStore.getInstance().putLong(SPACE, "memberclub_refresh_" + uid, System.currentTimeMillis());
        }
    }

    /** When the user last shot cupid's arrow (ms), 0 when never: the shot stays active a day. */
    public static long getCupidShootTime(long uid) {
        return CacheStore.getInstance().getLong(SPACE, "cupid_shoot_" + uid, 0L);
    }

    public static void saveCupidShootTime(long uid, long time) {
        CacheStore.getInstance().putLong(SPACE, "cupid_shoot_" + uid, time);
    }

    public static String getUserAgent() {
        return AppVersionUtil.getUserAgent();
    }

    /** When the user last went through all users to meet (0 for never): the 2 h wait runs from it. */
    public static long getMeetTime(long uid) {
        return CacheStore.getInstance().getLong(SPACE, "meet_time_" + uid, 0L);
    }

    public static void saveMeetTime(long uid) {
        CacheStore.getInstance().putLong(SPACE, "meet_time_" + uid, System.currentTimeMillis());
    }

    /** How many users to meet the user has left in this round (20 a round). */
    public static int getMeetDataNum(long uid) {
        return CacheStore.getInstance().getInt(SPACE, "meet_data_num_" + uid, 20);
    }

    public static void saveMeetDataNum(long uid, int num) {
        CacheStore.getInstance().putInt(SPACE, "meet_data_num_" + uid, num);
    }

    private static int unreadCount;

    /** The logged-in user's token, "" without a login. */
    public static String getLoginToken() {
        String token = com.cyvaza.libs.framework.cache.LoginCache.getTokenValue();
        return token == null ? "" : token;
    }

    /** The U+ messages not read yet (the discover tile go 330999 shows a dot while there are some). */
    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    /** Whether the publish page asks which kind of task first (kept for this run; on at first). */
    private static boolean publishDialogEnabled = true;

    public static boolean isEnabled() {
        return publishDialogEnabled;
    }

    public static void setEnabled(boolean enabled) {
        publishDialogEnabled = enabled;
    }

    /** The count on the true words main page's shake tab: the shake page's count of waiting questions. */
    public static int getShakeTabPointCount() {
        return getBadgeCount();
    }

    /** The youplus video list's filter (age, gender, place) as the user last set it, kept per user id. */
    public static String getFilterJson(String uid) {
        return CacheStore.getInstance().getString(SPACE, "moment_filter_" + uid, "");
    }

    /** {@link #getFilterJson} under the name the moment page reads it by. */
    public static String getConfig(String uid) {
        return getFilterJson(uid);
    }

    public static void setFilterJson(String uid, String json) {
        CacheStore.getInstance().putString(SPACE, "moment_filter_" + uid, json);
    }
}
