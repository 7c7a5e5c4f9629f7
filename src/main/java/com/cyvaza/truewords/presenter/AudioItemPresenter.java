package com.cyvaza.truewords.presenter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.AnswererExposureListener;

/** 一条语音回答的样式：共同的部分之外有语音区，点它交给 listener，播放图标随状态变。 */
public class AudioItemPresenter extends TrueWordsBaseItemPresenter {

    public static final int LAYOUT_ID = R.layout.jy_truewords_item_audio;

    private final ImageView playIcon;

    public AudioItemPresenter(@NonNull View view, @NonNull AnswererExposureListener listener) {
        super(view, listener);
        playIcon = view.findViewById(R.id.iv_voice_play);
        view.findViewById(R.id.ll_voice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_voice) {
            listener.onVoiceAreaClicked(bean);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void bindData(android.app.Activity activity, com.cyvaza.truewords.bean.TrueWordsBean bean) {
        super.bindData(activity, bean);
        setPlayIconState(bean.isPlaying());
    }

    @Override
    public void bindData(androidx.fragment.app.Fragment fragment, com.cyvaza.truewords.bean.TrueWordsBean bean) {
        super.bindData(fragment, bean);
        setPlayIconState(bean.isPlaying());
    }

    public void setPlayIconState(boolean playing) {
        playIcon.setImageResource(playing ? R.drawable.jy_truewords_voice_stop : R.drawable.jy_truewords_voice_play);
    }

    public void setVoicePlaying(boolean playing) {
        setPlayIconState(playing);
    }
}
