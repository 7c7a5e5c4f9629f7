package com.cyvaza.youplus.listener;

/**
 * The life photo page's answers: the shown photo's like went through, the match was sent (so no
 * other can be sent to this user).
 */
public interface LifePhotoActionListener {

    void onLikeSuccess();

    void onMatchCancelled();
}
