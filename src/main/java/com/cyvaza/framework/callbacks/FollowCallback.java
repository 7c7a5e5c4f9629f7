package com.cyvaza.framework.callbacks;

/**
 * What a {@link com.cyvaza.framework.presenters.FollowPresenter} tells: the request's progress and
 * its answer ({@link com.cyvaza.framework.callback.FollowCallback}).
 */
public interface FollowCallback extends com.cyvaza.framework.callback.FollowCallback,
        com.cyvaza.framework.callback.RequestCallback {
}
