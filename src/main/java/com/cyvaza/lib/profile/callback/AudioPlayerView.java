package com.cyvaza.lib.profile.callback;

import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * Exposes a listener setter and reports the current progress as an int.
 */
public interface AudioPlayerView {
    void setPlayListener(AudioPlayListener listener);

    int getProgress();
}
