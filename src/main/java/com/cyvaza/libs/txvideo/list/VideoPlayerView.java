/*
 * TXCloudVideoView that plays one url at a time through either a vod player or a live player, each
 * created on first use and both sharing playListener. play stops the player of the other kind,
 * binds the chosen one to this view, stops it if it is playing, then starts the url. onPause,
 * onResume and onDestroy forward to whichever players exist. They also keep the paused flag that
 * the listener checks when the first frame arrives, so a stream that starts while the view is
 * paused is paused again. vodPlayer is protected and open to subclasses.
 */
package com.cyvaza.libs.txvideo.list;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoPlayerView extends TXCloudVideoView {
    protected TXVodPlayer vodPlayer;
    private TXLivePlayer livePlayer;
    /**
     * Set by onPause and cleared by onResume and onDestroy; the first-frame handler reads it.
     */
    private boolean paused = false;
    VideoPlayListener videoPlayListener;

    public interface VideoPlayListener {
        void onFirstFrame();
    }

    ITXLivePlayListener playListener = new ITXLivePlayListener() {

        @Override
        public void onPlayEvent(int eventId, Bundle bundle) {
            switch (eventId) {
                // At the end of vod playback the vod player is told to resume; live playback is
                // not touched here.
                case TXLiveConstants.PLAY_EVT_PLAY_END:
                    if (vodPlayer != null) {
                        vodPlayer.resume();
                    }
                    break;
                case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                    // The paused check below runs only when a VideoPlayListener is set.
                    if (videoPlayListener != null) {
                        videoPlayListener.onFirstFrame();
                        // 首帧到达时页面已暂停，则暂停播放
                        boolean vodPlaying = vodPlayer != null && vodPlayer.isPlaying();
                        boolean playing = vodPlaying || livePlayer != null && livePlayer.isPlaying();
                        if (playing && paused) {
                            // When both players report playing, only the vod player is paused.
                            if (vodPlaying) {
                                vodPlayer.pause();
                            } else if (livePlayer != null) {
                                livePlayer.pause();
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle bundle) {

        }
    };

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initVodPlayer() {
        vodPlayer = new TXVodPlayer(getContext());
        vodPlayer.setPlayListener(playListener);
        // 画面旋转角度：竖屏
        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        // 等比例铺满屏幕，多余部分裁剪
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        // With autoplay on, startPlay in play begins playback without a separate resume call.
        vodPlayer.setAutoPlay(true);
    }

    private void initLivePlayer() {
        livePlayer = new TXLivePlayer(getContext());
        livePlayer.setPlayListener(playListener);
        // 画面旋转角度：竖屏
        livePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        // 等比例铺满屏幕，多余部分裁剪
        livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
    }

    public void play(String videoPath, boolean isLive) {
        if (isLive) {
            if (vodPlayer != null) {
                vodPlayer.stopPlay(true);
            }
            if (livePlayer == null) {
                initLivePlayer();
            }
            // The player is bound to this view on every call, before any old stream is stopped and
            // the new one is started.
            livePlayer.setPlayerView(this);
            if (livePlayer.isPlaying()) {
                livePlayer.stopPlay(true);
            }
            // Live urls get their type from getPlayType, which returns -1 for a url it does not
            // match.
            livePlayer.startPlay(videoPath, getPlayType(videoPath, true));
        } else {
            if (livePlayer != null) {
                livePlayer.stopPlay(true);
            }
            if (vodPlayer == null) {
                initVodPlayer();
            }
            vodPlayer.setPlayerView(this);
            if (vodPlayer.isPlaying()) {
                vodPlayer.stopPlay(true);
            }
            vodPlayer.startPlay(videoPath);
        }
    }

    private int getPlayType(String url, boolean isLive) {
        int playType = -1;
        if (isLive) {
            if (url.startsWith("rtmp://")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if (url.endsWith(".flv")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            } else if (url.endsWith(".m3u8")) {
                playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
            }
        } else {
            if (url.endsWith(".mp4")) {
                playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            } else if (url.endsWith(".flv")) {
                playType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
            } else if (url.endsWith(".m3u8")) {
                playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
            }
        }
        return playType;
    }

    /**
     * Null until the first non-live play; the live player has no getter.
     */
    public TXVodPlayer getPlayer() {
        return vodPlayer;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // paused is set before the players pause, so a first frame that arrives afterwards is
        // paused again by the listener.
        paused = true;
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        if (livePlayer != null) {
            livePlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
        if (livePlayer != null) {
            livePlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The players are stopped but kept, so a later play reuses them instead of creating new
        // ones.
        paused = false;
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        super.onDestroy();
    }
}
