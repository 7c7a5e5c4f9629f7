package com.cyvaza.libs.txvideo.record.music.presenter;

import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;

/**
 * 选择音乐的回调
 */
public interface MusicSelectCallback {

    /**
     * 选择音乐
     */
    void onMusicSelected(MusicBean musicBean);

    /**
     * 错误信息
     */
    void onError(String message);
}
