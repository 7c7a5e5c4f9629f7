/*
 * Stores an encouragement text and a sent flag per user, keying each entry by a fixed prefix plus
 * the current user's uid, so uid 42 reads and writes loveEncourageDesc_42 and
 * sendLoveEncourage_42. Every call reads the current user again, so after switching users the
 * other user's values are read; hasSentLove and getEncourageText just return the getters' results.
 */
package com.cyvaza.libs.framework.store;

import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.cache.LoginCache;

/**
 * 恋爱鼓励相关的本地存储，按当前用户区分
 */
public class LoveEncourageStore {
    public static void saveLoveEncourageDesc(String desc) {
        CacheStore.getInstance().putString("cyvaza", "loveEncourageDesc_" + LoginCache.getCurrentUser().uid, desc);
    }

    public static String getLoveEncourageDesc() {
        String desc = CacheStore.getInstance().getString("cyvaza", "loveEncourageDesc_" + LoginCache.getCurrentUser().uid);
        return desc;
    }

    public static void setSendLoveEncourage(Boolean sendLoveEncourage) {
        CacheStore.getInstance().putBoolean("cyvaza", "sendLoveEncourage_" + LoginCache.getCurrentUser().uid, sendLoveEncourage);
    }

    public static Boolean getSendLoveEncourage() {
        Boolean sendLoveEncourage = CacheStore.getInstance().getBoolean("cyvaza", "sendLoveEncourage_" + LoginCache.getCurrentUser().uid);
        return sendLoveEncourage;
    }

    /** Whether this user has sent the love encouragement (getSendLoveEncourage). */
    public static Boolean hasSentLove() {
        return getSendLoveEncourage();
    }

    /** The encouragement's text (getLoveEncourageDesc). */
    public static String getEncourageText() {
        return getLoveEncourageDesc();
    }
}
