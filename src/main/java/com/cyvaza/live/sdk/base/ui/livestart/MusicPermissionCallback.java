package com.cyvaza.live.sdk.base.ui.livestart;

import syvelio.framework.activity.permission.PermissionListener;

import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem;

/** Storage granted, the track picked plays at the volume chosen. */
class MusicPermissionCallback extends PermissionListener {

    private final LiveStartActivity activity;
    private final BackgroundMusicItem item;
    private final int volume;

    MusicPermissionCallback(LiveStartActivity activity, String[] permissions, BackgroundMusicItem item, int volume) {
        super(permissions);
        this.activity = activity;
        this.item = item;
        this.volume = volume;
    }

    @Override
    public void onAllGranted() {
        activity.musicPlayer.play(item.getUrl(), volume);
    }
}
