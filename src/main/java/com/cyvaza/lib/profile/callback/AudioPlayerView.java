/*
 * Audio hooks: attach a listener for a recorded AudioFile, and report progress.
 */
package com.cyvaza.lib.profile.callback;

import syvelio.mage.audio.bean.AudioFile;

public interface AudioPlayerView {
    void setPlayListener(AudioFile recordedAudio);

    int getProgress();
}
