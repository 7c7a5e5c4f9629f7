package com.cyvaza.truewords.helper;

import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;

import com.cyvaza.templates.list.base.A.TP_List_A;
import com.cyvaza.truewords.bean.TrueWordsBean;

/**
 * 回答列表里的语音：点一条语音回答就播放它（先停下正在播的那条），播完或出错时这一行回到未播放。
 */
public class AnswerListHelper {

    private TrueWordsBean playing;

    public void playVoice(final TrueWordsBean data, final int position, final TP_List_A page) {
        if (playing != null && playing != data) {
            playing.setPlaying(false);
            page.notifyDataSetChanged();
        }
        playing = data;
        data.setPlaying(true);
        page.notifyItemChanged(position);
        AudioPlayer.getInstance(page).setListener(new AudioPlayListener() {
            @Override
            public void onComplete() {
                stopped(data, position, page);
            }

            @Override
            public void onError(Exception e) {
                stopped(data, position, page);
            }
        }).play(data.getVoiceUrl());
    }

    public void handleAnswerClick(TrueWordsBean item, int position, TP_List_A page) {
        playVoice(item, position, page);
    }

    private void stopped(TrueWordsBean data, int position, TP_List_A page) {
        data.setPlaying(false);
        if (playing == data) {
            playing = null;
        }
        page.notifyItemChanged(position);
    }

    /** A true words list tab's voice row tapped: it plays (after the one playing stops). */
    public void exposeItem(final TrueWordsBean data, final int position, final com.cyvaza.truewords.fragment.TrueWordsListFragment page) {
        if (playing != null && playing != data) {
            playing.setPlaying(false);
            page.notifyDataSetChanged();
        }
        playing = data;
        data.setPlaying(true);
        page.notifyItemChanged(position);
        AudioPlayer.getInstance(page.getActivity()).setListener(new AudioPlayListener() {
            @Override
            public void onComplete() {
                flushExposure(page);
            }

            @Override
            public void onError(Exception e) {
                flushExposure(page);
            }
        }).play(data.getVoiceUrl());
    }

    /** The tab paused or the voice ended: the playing row stops and is drawn again. */
    public void flushExposure(com.cyvaza.truewords.fragment.TrueWordsListFragment page) {
        if (playing != null) {
            playing.setPlaying(false);
            playing = null;
            if (page.getActivity() != null) {
                AudioPlayer.getInstance(page.getActivity()).stop();
            }
            page.notifyDataSetChanged();
        }
    }
}
