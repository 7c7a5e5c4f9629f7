package com.cyvaza.framework.callback;

import com.cyvaza.framework.hongbao.callback.ProgressCallback;
import com.cyvaza.youplus.listener.LifePhotoActionListener;

/**
 * A photo page that likes the shown photo ({@link com.cyvaza.framework.presenter.LikeAction}): the
 * progress while the like is sent, and the like that went through. Those pages send no match
 * through it.
 */
public interface UserUpdateCallback extends LifePhotoActionListener, ProgressCallback {

    @Override
    default void onMatchCancelled() {
    }
}
