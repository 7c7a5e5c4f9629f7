// Stand-in for Tencent's LiteAV player SDK (com.tencent.rtmp, whose native player no registry serves):
// the small working player behind TXVodPlayer and TXLivePlayer, on Android's MediaPlayer. It plays
// the url into the TXCloudVideoView's surface and reports PLAY_EVT_RCV_FIRST_I_FRAME, PLAY_EVT_PLAY_BEGIN,
// PLAY_EVT_PLAY_PROGRESS (each half second, with the position and duration in seconds and ms),
// PLAY_EVT_PLAY_END and, on a failure, PLAY_ERR_NET_DISCONNECT.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;

abstract class MediaPlayback {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                Bundle param = new Bundle();
                param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position / 1000);
                param.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration / 1000);
                param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, position);
                param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, duration);
                event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private MediaPlayer player;
    private TXCloudVideoView view;
    boolean autoPlay = true;
    boolean loop;
    boolean mute;
    int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private boolean prepared;
    private boolean paused;

    MediaPlayback(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** Hands an event to the player's listener. */
    abstract void event(int event, Bundle param);

    void setView(TXCloudVideoView view) {
        this.view = view;
        attachSurface();
    }

    int start(String url) {
        stop();
        if (url == null || url.isEmpty()) {
            return -1;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        paused = !autoPlay;
        try {
            Uri uri = Uri.parse(url);
            if (context != null && uri.getScheme() != null) {
                mediaPlayer.setDataSource(context, uri);
            } else {
                mediaPlayer.setDataSource(url);
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            fail();
            return -1;
        }
        mediaPlayer.setLooping(loop);
        applyMute();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            if (!paused) {
                mp.start();
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                event(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
            }
            return false;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (view != null) {
                view.setVideoSize(width, height, renderMode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (!loop) {
                handler.removeCallbacks(progress);
                event(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        attachSurface();
        mediaPlayer.prepareAsync();
        handler.post(progress);
        return 0;
    }

    int stop() {
        handler.removeCallbacks(progress);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        return 0;
    }

    void pause() {
        paused = true;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    void resume() {
        paused = false;
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    void seek(int seconds) {
        if (player != null && prepared) {
            player.seekTo(seconds * 1000);
        }
    }

    boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    int videoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    int videoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }

    void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    void setMute(boolean mute) {
        this.mute = mute;
        applyMute();
    }

    private void applyMute() {
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    private void attachSurface() {
        if (view == null || player == null) {
            return;
        }
        MediaPlayer target = player;
        Surface surface = view.getSurface(() -> {
            if (player == target) {
                Surface ready = view.getSurface(null);
                if (ready != null) {
                    target.setSurface(ready);
                }
            }
        });
        if (surface != null) {
            target.setSurface(surface);
        }
    }

    private void fail() {
        handler.removeCallbacks(progress);
        event(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
    }
}
