/*
 * Receives one parsed page of tracks, possibly empty, from MusicListFetcher.
 */
package com.cyvaza.libs.txvideo.record.music.presenter;

import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;

import java.util.ArrayList;

public interface MusicListCallback {

    void onMusicsLoaded(ArrayList<MusicBean> musicBeans);
}
