package com.cyvaza.live.sdk.view;

import android.view.View;

import com.cyvaza.live.sdk.R;
import com.cyvaza.live.sdk.player.VideoPlayer;

import java.util.Locale;

/**
 * Shows what the player tells on its view: the loading circle until the video begins, the play or
 * pause mark of both buttons, and the seek bar and times as it goes.
 */
class PlayerListener implements VideoPlayer.Listener {

    private final TencentVideoPlayView view;

    PlayerListener(TencentVideoPlayView view) {
        this.view = view;
    }

    @Override
    public void onPlayBegin() {
        if (view.loadingBar != null) {
            view.loadingBar.setVisibility(View.GONE);
        }
        showPlaying(true);
    }

    @Override
    public void onProgress(int progressMs, int durationMs) {
        if (view.seekBar == null) {
            return;
        }
        view.seekBar.setMax(durationMs / 1000);
        view.seekBar.setProgress(progressMs / 1000);
        view.playingTimeView.setText(format(progressMs));
        view.totalTimeView.setText(format(durationMs));
    }

    @Override
    public void onPaused() {
        showPlaying(false);
    }

    @Override
    public void onEnd() {
        showPlaying(false);
    }

    @Override
    public void onError() {
        if (view.loadingBar != null) {
            view.loadingBar.setVisibility(View.GONE);
        }
        showPlaying(false);
    }

    /** While it plays, the centre button hides and both show the pause mark; else the play mark. */
    private void showPlaying(boolean playing) {
        if (view.centerPlayButton == null) {
            return;
        }
        int mark = playing ? R.drawable.live_ui_video_pause : R.drawable.live_ui_video_play;
        view.centerPlayButton.setImageResource(mark);
        view.bottomPlayButton.setImageResource(mark);
        view.centerPlayBg.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    /** mm:ss of a time in milliseconds. */
    static String format(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
