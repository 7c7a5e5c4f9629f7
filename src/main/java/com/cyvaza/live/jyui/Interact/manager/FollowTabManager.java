package com.cyvaza.live.jyui.Interact.manager;

/**
 * {@link com.cyvaza.live.jyui.Interact.store.FollowRankStore} under the name the follow rows read it by.
 */
public class FollowTabManager extends com.cyvaza.live.jyui.Interact.store.FollowRankStore {
}
