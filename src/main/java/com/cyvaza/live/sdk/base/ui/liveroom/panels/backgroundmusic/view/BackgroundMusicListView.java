package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.view;

import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem;

import java.util.List;

/** A page that shows the live music list. */
public interface BackgroundMusicListView {

    void onMusicListLoaded(List<BackgroundMusicItem> items);
}
