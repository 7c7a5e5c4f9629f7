package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.manager;

import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.cache.BackgroundMusicCache;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.model.BackgroundMusicItem;

/** The music dialog's tracks (the music list loaded) and the one chosen (none: -1). */
public class BackgroundMusicManager {

    private static final BackgroundMusicManager INSTANCE = new BackgroundMusicManager();

    /** The row chosen in the list. */
    public static int selectedPosition = -1;

    public static BackgroundMusicManager getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return BackgroundMusicCache.getInstance().size();
    }

    public BackgroundMusicItem getItem(int position) {
        return (BackgroundMusicItem) BackgroundMusicCache.getInstance().get(position);
    }

    public BackgroundMusicItem getMusic(int index) {
        return getItem(index);
    }
}
