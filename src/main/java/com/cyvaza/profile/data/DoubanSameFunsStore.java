package com.cyvaza.profile.data;

/** The same-interest users under the package the page imports: {@link com.cyvaza.profile.cache.DoubanSameFunsStore}. */
public class DoubanSameFunsStore extends com.cyvaza.profile.cache.DoubanSameFunsStore {

    private DoubanSameFunsStore() {
    }
}
