/*
 * Plays one track at a time through AudioPlayer for the fragment's activity and keeps the list
 * rows in step. currentMusic and currentPosition track the row being played, and the bean's
 * selected flag drives that row's icon. Each change calls fragment.notifyItem for the tracked row.
 * play releases the previous row before starting a new one, and its listener sets or clears
 * selected as playback starts, pauses, fails or completes. stopCurrent and stopIfPlaying end
 * playback from outside.
 */
package com.cyvaza.libs.txvideo.record.music.player;

import com.cyvaza.libs.txvideo.record.music.bean.MusicBean;
import com.cyvaza.libs.txvideo.record.music.fragment.MusicListFragment;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.callback.AudioPlayListener;

/**
 * 音乐播放器
 *
 */

public class MusicPlayer {
    private MusicBean currentMusic;
    /**
     * -1 means no row is tracked; play sets it and completion or a stop resets it.
     */
    private int currentPosition = -1;

    public void stopCurrent(MusicListFragment fragment){
        // Playback stops whether or not the track is marked selected yet. The row is refreshed and
        // tracking cleared either way.
        if(currentPosition != -1 && currentMusic!=null){
            AudioPlayer.with(fragment.getActivity()).stop();
            if(currentMusic.selected){
                currentMusic.selected = false;
            }
            fragment.notifyItem(currentPosition);
            currentPosition = -1;
        }
    }

    public void play(MusicBean bean,int position,MusicListFragment fragment){
        // The old track is stopped only while it is still marked selected, but its row is always
        // refreshed so a stale pause icon is redrawn.
        if(currentPosition!=-1){
            if(currentMusic.selected){
                AudioPlayer.with(fragment.getActivity()).stop();
                currentMusic.selected = false;
            }
            fragment.notifyItem(currentPosition);
        }

        currentPosition = position;
        currentMusic = bean;
        AudioPlayer.with(fragment.getActivity()).setAutoPlay(true).setListener(new AudioPlayListener(){
            //开始播放时回调
            @Override
            public void onStart() {
                super.onStart();
                bean.selected = true;
                // Reads the currentPosition field at callback time rather than the position passed
                // in.
                fragment.notifyItem(currentPosition);
            }

            //播放暂停时回调
            @Override
            public void onPause() {
                super.onPause();
                bean.selected = false;
                fragment.notifyItem(currentPosition);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                bean.selected = false;
                fragment.notifyItem(currentPosition);
            }

            //播放结束回调
            @Override
            public void onComplete() {
                super.onComplete();
                bean.selected = false;
                fragment.notifyItem(currentPosition);
                // Clears tracking on completion so the next play or stop does not touch this row
                // again.
                currentPosition = -1;
                currentMusic = null;
            }
        }).play(bean.url);
    }

    public void stopIfPlaying(MusicListFragment fragment){
        // This resets currentMusic.selected, refreshes the tracked row and clears the position.
        if(AudioPlayer.with(fragment.getActivity()).isPlaying()){
            AudioPlayer.with(fragment.getActivity()).stop();
            if(currentMusic!=null){
                currentMusic.selected = false;
            }
            if(currentPosition!=-1){
                fragment.notifyItem(currentPosition);
            }
            currentPosition = -1;
        }
    }

}
