package com.cyvaza.truewords.activity.answer.layout;

import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * 试听录好的语音回答：进度走在播放按钮上，放完归零
 */
class AudioPlayCallback extends AudioPlayListener {

    private final AnswerWithAudioLayout layout;

    AudioPlayCallback(AnswerWithAudioLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPlayProgress(int progress) {
        layout.progressButton.setValue(progress);
    }

    @Override
    public void onPlayComplete() {
        layout.progressButton.setValue(0);
    }
}
