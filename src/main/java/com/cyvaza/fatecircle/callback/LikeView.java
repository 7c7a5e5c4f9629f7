package com.cyvaza.fatecircle.callback;

/** A comment row, told its praise or step state after a tap (true: now on), or the refusal. */
public interface LikeView {
    void onLikeSuccess(boolean status, String msg);

    void onLikeFailed(String msg);

    void onUnlikeSuccess(boolean status, String msg);

    void onUnlikeFailed(String msg);
}
