package com.cyvaza.chatgroup.holder;

import com.cyvaza.chatgroup.bean.message.ChatGroupAudioMessage;

/** A received voice message playing: its row animates until it ends. */
class AudioPlayListener extends syvelio.mage.audio.listener.AudioPlayListener {

    private final BaseAudioViewHolder holder;

    AudioPlayListener(BaseAudioViewHolder holder) {
        this.holder = holder;
    }

    String playingId() {
        return ((ChatGroupAudioMessage) holder.message).getAudioUrl();
    }

    @Override
    public void onStart() {
        if (holder.adapter != null) {
            holder.adapter.setPlayingAudioId(playingId());
            holder.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete() {
        if (holder.adapter != null) {
            holder.adapter.setPlayingAudioId("");
            holder.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Exception e) {
        onComplete();
    }
}
