package com.cyvaza.match.ui.match.card;

import com.cyvaza.match.ui.match.db.CardCacheBean;
import com.cyvaza.match.ui.match.db.CardCacheDao;

/**
 * Holds the one DAO of the stored match cards, which the match page shows first on a cold start.
 */
public class CardCacheManager {

    private static final String DB_NAME = "jy_match_card_cache.db";

    private static volatile CardCacheManager instance;

    private CardCacheDao cacheDao;

    public static CardCacheManager getInstance() {
        if (instance == null) {
            synchronized (CardCacheManager.class) {
                if (instance == null) {
                    instance = new CardCacheManager();
                }
            }
        }
        return instance;
    }

    private CardCacheManager() {
    }

    public synchronized CardCacheDao getCacheDao() {
        if (cacheDao == null) {
            cacheDao = new CardCacheDao(DB_NAME, CardCacheBean.class);
        }
        return cacheDao;
    }
}
