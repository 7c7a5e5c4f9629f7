package com.cyvaza.truewords.activity.answer.layout;

import syvelio.mage.audio.bean.AudioFile;

import com.cyvaza.framework.dialog.AudioRecordDialog;

/**
 * 语音回答录好了：记下录音文件，显示已录制状态（可试听、重录、发送）
 */
class AudioRecordCallback implements AudioRecordDialog.RecordCallback {

    private final AnswerWithAudioLayout layout;

    AudioRecordCallback(AnswerWithAudioLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRecordFinish(AudioFile file) {
        layout.targetFile = file;
        layout.showRecordingState();
    }
}
