package com.cyvaza.live.sdk.base.ui.liveroom;

import syvelio.framework.activity.permission.PermissionRequest;

/**
 * The room's permissions: once all are granted, the room's presenter is made from the room
 * config and the room starts (onInitCompleted).
 */
class LiveRoomPermissionRequest extends PermissionRequest {

    private final LiveRoomBaseFragment fragment;

    LiveRoomPermissionRequest(LiveRoomBaseFragment fragment, String[] permissions) {
        super(fragment.getActivity(), permissions);
        this.fragment = fragment;
    }

    @Override
    public void onAllGranted() {
        if (fragment.getActivity() == null || fragment.roomPresenter != null) {
            return;
        }
        fragment.roomPresenter = fragment.createPresenter(fragment.createRoomConfig(true));
        fragment.onInitCompleted();
    }
}
