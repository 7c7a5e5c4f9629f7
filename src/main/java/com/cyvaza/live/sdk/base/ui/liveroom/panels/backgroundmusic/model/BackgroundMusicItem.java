package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.model;

/** A track of the music list as its rows name it: the music list's {@link com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem}. */
public class BackgroundMusicItem extends com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem {
}
