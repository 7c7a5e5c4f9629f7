package com.cyvaza.live.sdk.base.ui.advert.manager;

import com.cyvaza.live.sdk.base.ui.advert.cache.AdvertCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The live billboards' advert caches, one per location, for as long as the app runs.
 */
public class AdvertCacheManager {

    private static final Map<String, AdvertCache> CACHES = new HashMap<>();

    public static synchronized AdvertCache getCache(String location) {
        return CACHES.get(location);
    }

    public static synchronized void addCache(AdvertCache cache) {
        CACHES.put(cache.getLocation(), cache);
    }
}
