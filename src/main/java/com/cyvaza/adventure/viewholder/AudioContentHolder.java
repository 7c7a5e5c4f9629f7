package com.cyvaza.adventure.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.adventure.R;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.bean.MageAudio;

/** A response's voice: its length; a tap plays it, or stops it while it plays. */
public class AudioContentHolder extends RewardContentHolder {

    private final Context context;
    private final MageAudio audio;
    private final View rootView;

    public AudioContentHolder(Context context, MageAudio audio) {
        this.context = context;
        this.audio = audio;
        rootView = LayoutInflater.from(context).inflate(R.layout.jy_adventure_content_audio, null);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void bindData() {
        ((TextView) rootView.findViewById(R.id.tv_duration)).setText(audio.getDuration() + "\"");
        rootView.setOnClickListener(v -> AudioPlayer.getInstance(context).play(audio.getUrl(), true));
    }
}
