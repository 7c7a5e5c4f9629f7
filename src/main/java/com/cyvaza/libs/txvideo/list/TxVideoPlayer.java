/*
 * Extends the player so each instance carries a state label, one of four string constants, and the
 * URL of its latest start request.
 */
package com.cyvaza.libs.txvideo.list;

import android.content.Context;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 封装TXVodPlayer，记录播放状态和播放地址
 */

public class TxVideoPlayer extends TXVodPlayer {

    public static final String STATE_IDLE = "idle";
    public static final String STATE_PRE = "pre";
    public static final String STATE_CURRENT = "current";
    public static final String STATE_NEXT = "next";

    public String playState = STATE_IDLE;

    public String sourcePath = "";


    public TxVideoPlayer(Context context) {
        super(context);
    }

    @Override
    public int startPlay(String url) {
        // Set before delegating, so sourcePath holds the URL even if the start fails.
        sourcePath = url;
        return super.startPlay(url);
    }

}
