// Stand-in for Glide 4.12's DiskCacheStrategy (its AAR's class is left out, tools/android-build.sh):
// the same five strategies and rules, and b, the shortened name that part of the code uses for NONE.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class DiskCacheStrategy {

    public static final DiskCacheStrategy ALL = new Strategy(true, true) {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    };

    public static final DiskCacheStrategy NONE = new Strategy(false, false);

    public static final DiskCacheStrategy DATA = new Strategy(false, true) {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    };

    public static final DiskCacheStrategy RESOURCE = new Strategy(true, false) {
        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }
    };

    public static final DiskCacheStrategy AUTOMATIC = new Strategy(true, true) {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE) || dataSource == DataSource.LOCAL)
                    && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }
    };

    public static final DiskCacheStrategy b = NONE;

    public abstract boolean isDataCacheable(DataSource dataSource);

    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);

    public abstract boolean decodeCachedResource();

    public abstract boolean decodeCachedData();

    /** A strategy that caches nothing and reads the caches it is given. */
    private static class Strategy extends DiskCacheStrategy {
        private final boolean cachedResource;
        private final boolean cachedData;

        Strategy(boolean cachedResource, boolean cachedData) {
            this.cachedResource = cachedResource;
            this.cachedData = cachedData;
        }

        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return cachedResource;
        }

        @Override
        public boolean decodeCachedData() {
            return cachedData;
        }
    }
}
