package com.cyvaza.libs.txvideo.list;

/**
 * 播放和暂停维护
 */

public interface PlaybackListener {

    /**
     * 激活状态
     */
    void activate();

    /**
     * 未激活状态
     */
    void deactivate();

}
