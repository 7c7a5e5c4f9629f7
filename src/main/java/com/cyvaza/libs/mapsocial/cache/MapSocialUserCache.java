/*
 * Keeps the map-social user rows in one lazily created JPCache instance, shared by every caller of
 * getInstance; the list activity empties it, refills its list and binds it to its adapter.
 */
package com.cyvaza.libs.mapsocial.cache;

import syvelio.mage.cache.JPCache;
import syvelio.mage.cache.settings.JPCacheSettings;

import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

/**
 * 地图交友用户缓存，
 * 继承JPCache缓存类
 */

public class MapSocialUserCache extends JPCache<MapSocialUserInfo, MapSocialUserCache> {
    private static MapSocialUserCache instance;

    private MapSocialUserCache() {

    }

    @Override
    public JPCacheSettings getCacheSettings() {
        JPCacheSettings jpCacheSettings = new JPCacheSettings();
        // Pages are numbered from 1, with 10 rows each.
        jpCacheSettings.setFirstPage(1);
        jpCacheSettings.setPageSize(10);
        return jpCacheSettings;
    }

    public static MapSocialUserCache getInstance() {
        if (instance == null) {
            instance = new MapSocialUserCache();
        }

        return instance;
    }

}
