package com.cyvaza.adventure.adapter;

import syvelio.mage.audio.bean.AudioItem;
import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * A voice row's playback: the row's progress ring turns while its voice plays and stops when the
 * voice ends, fails or is stopped (the voice played is the row's item).
 */
class AudioPlayCallback extends AudioPlayListener {

    private final AddAudioViewHolder holder;
    AudioPlayCallback(AddAudioViewHolder holder, AudioItem item) {
        this.holder = holder;
    }

    @Override
    public void onStart() {
        holder.musicProgress.setProgressAnimationState(true);
    }

    @Override
    public void onStop() {
        holder.musicProgress.setProgressAnimationState(false);
    }

    @Override
    public void onComplete() {
        holder.musicProgress.setProgressAnimationState(false);
    }

    @Override
    public void onError(Exception e) {
        holder.musicProgress.setProgressAnimationState(false);
    }
}
