package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.cache;

import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem;

import java.util.ArrayList;

/** The live music list last loaded, which the music dialog shows. */
public class BackgroundMusicCache extends ArrayList<BackgroundMusicItem> {

    private static final BackgroundMusicCache INSTANCE = new BackgroundMusicCache();

    public static BackgroundMusicCache getInstance() {
        return INSTANCE;
    }
}
