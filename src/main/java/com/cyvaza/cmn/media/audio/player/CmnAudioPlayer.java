package com.cyvaza.cmn.media.audio.player;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * 页面内的音频播放：本机文件存在时播放文件，否则播放网络地址；页面销毁时停止播放。
 */
public class CmnAudioPlayer implements LifecycleEventObserver {

    private final AudioPlayer player;

    public CmnAudioPlayer(LifecycleOwner owner, Context context) {
        player = AudioPlayer.getInstance(context);
        owner.getLifecycle().addObserver(this);
    }

    public void play(String url, String filePath, AudioPlayListener listener) {
        String path = !TextUtils.isEmpty(filePath) && new File(filePath).exists() ? filePath : url;
        player.setListener(listener);
        player.setAutoPlay(true);
        player.play(path);
    }

    public void stop() {
        player.stop();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            player.release();
        }
    }
}
