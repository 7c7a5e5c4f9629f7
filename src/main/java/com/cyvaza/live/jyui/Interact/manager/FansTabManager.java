package com.cyvaza.live.jyui.Interact.manager;

/**
 * {@link com.cyvaza.live.jyui.Interact.store.FansRankStore} under the name the fans rows read it by.
 */
public class FansTabManager extends com.cyvaza.live.jyui.Interact.store.FansRankStore {
}
