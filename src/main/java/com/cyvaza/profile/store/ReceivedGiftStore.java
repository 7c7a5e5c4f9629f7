package com.cyvaza.profile.store;

import com.cyvaza.profile.cache.ReceivedGiftCache;

/** {@link ReceivedGiftCache} under the name the received gift rows read it by. */
public class ReceivedGiftStore {

    private ReceivedGiftStore() {
    }

    public static ReceivedGiftCache getInstance() {
        return ReceivedGiftCache.getInstance();
    }
}
