package com.cyvaza.libs.framework.advert.cache;

import com.cyvaza.libs.framework.advert.data.AdvertCacheData;

import java.util.HashMap;

/**
 * Shared static store of the billboard's advert data, one entry per ad location.
 */
public class AdvertCacheManager {

    private static final HashMap<String, AdvertCacheData> cache = new HashMap<>();

    /**
     * An entry stored under the same location is replaced by this one.
     */
    public static void put(AdvertCacheData data) {
        cache.put(data.getLocation(), data);
    }

    public static AdvertCacheData get(String location) {
        return cache.get(location);
    }
}
