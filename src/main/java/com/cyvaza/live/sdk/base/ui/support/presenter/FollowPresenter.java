package com.cyvaza.live.sdk.base.ui.support.presenter;

/**
 * A follow or unfollow from a row (the follow list's name for
 * {@link com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter}).
 */
public class FollowPresenter extends com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter {
}
