package com.cyvaza.live.sdk.player;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * {@link VideoPlayer} on the on-demand player (stubs/com/tencent/rtmp): the url set is started on
 * the first play, a pause is resumed on the next (and told as the video playing again).
 */
public class TencentPlayer implements VideoPlayer {

    private TXVodPlayer player;
    private Listener listener;
    private String url;
    private boolean started;
    private boolean playing;

    @Override
    public void init(TXCloudVideoView view, Context context) {
        player = new TXVodPlayer(context);
        player.setPlayerView(view);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer vodPlayer, int event, Bundle param) {
                if (listener == null) {
                    return;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    listener.onPlayBegin();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    listener.onProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS),
                            param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS));
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    playing = false;
                    started = false;
                    listener.onEnd();
                } else if (event < 0) {
                    playing = false;
                    started = false;
                    listener.onError();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer vodPlayer, Bundle status) {
            }
        });
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setVideoUrl(String url) {
        stop();
        this.url = url;
    }

    @Override
    public void play() {
        if (player == null || url == null || url.isEmpty()) {
            return;
        }
        if (started) {
            player.resume();
            if (!playing && listener != null) {
                listener.onPlayBegin();
            }
        } else {
            started = player.startPlay(url) == 0;
        }
        playing = started;
    }

    @Override
    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    @Override
    public void stop() {
        if (player != null && started) {
            player.stopPlay(true);
        }
        started = false;
        playing = false;
    }

    @Override
    public void seekTo(int seconds) {
        if (player != null && started) {
            player.seek(seconds);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (player != null) {
            player.setRenderMode(fullScreen ? TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION
                    : TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        }
    }

    @Override
    public void release() {
        stop();
        player = null;
        listener = null;
    }
}
