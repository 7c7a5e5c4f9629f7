package com.cyvaza.live.callbacks;

/**
 * What {@link com.cyvaza.live.presenters.LiveDetailLoader} tells: the anchor's admire score, or the
 * refusal.
 */
public interface DetailCallback {

    void onDetailLoaded(String score);

    void onDetailError(String error);
}
