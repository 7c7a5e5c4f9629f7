package com.cyvaza.profile.data;

/** The video book rows ({@link com.cyvaza.profile.cache.VideoBookManager}) under the name one's own list reads them by. */
public class VideoBookManager {

    private VideoBookManager() {
    }

    public static com.cyvaza.profile.cache.VideoBookManager getInstance() {
        return com.cyvaza.profile.cache.VideoBookManager.getInstance();
    }
}
