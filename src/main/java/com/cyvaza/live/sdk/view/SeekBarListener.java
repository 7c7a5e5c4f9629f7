package com.cyvaza.live.sdk.view;

import android.widget.SeekBar;

/** A drag of the seek bar: the time shows as it moves, and the video goes there when let go (seconds). */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final TencentVideoPlayView view;

    SeekBarListener(TencentVideoPlayView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            view.playingTimeView.setText(PlayerListener.format(progress * 1000));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (view.player != null) {
            view.player.seekTo(seekBar.getProgress());
        }
    }
}
