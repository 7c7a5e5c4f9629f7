package com.cyvaza.profile.store;

/** The video book rows ({@link com.cyvaza.profile.cache.VideoBookManager}) under the name the rows read them by. */
public class VideoBookManager {

    private VideoBookManager() {
    }

    public static com.cyvaza.profile.cache.VideoBookManager getStore() {
        return com.cyvaza.profile.cache.VideoBookManager.getInstance();
    }
}
