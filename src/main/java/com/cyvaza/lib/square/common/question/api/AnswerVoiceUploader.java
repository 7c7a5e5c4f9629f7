/*
 * Posts an answer. Text goes straight to AnswerPublisher, while a recorded voice clip is first
 * streamed through StreamUploadPresenter and published only after the upload calls back. The
 * question id and recording are kept in fields because the publish step runs later, in onError;
 * onCancel reports an upload failure to the listener instead.
 */
package com.cyvaza.lib.square.common.question.api;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.audio.entity.RecordedAudio;

import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.libs.framework.listener2.ErrorListener;
import com.cyvaza.libs.framework.presenter.StreamUploadPresenter;

/**
 * 问答模块-发送回答的语音上传控制器
 */

public class AnswerVoiceUploader implements ErrorListener {

    private ABActivity activity;
    private QuestionActionView listener;

    private String questionId;
    private String text;

    private RecordedAudio voiceFile;
    private String voiceId;
    private long voiceLength;

    private AnswerPublisher answerPublisher;

    public AnswerVoiceUploader(ABActivity activity, QuestionActionView listener) {
        this.activity = activity;
        this.listener = listener;
        answerPublisher = new AnswerPublisher(listener);
    }

    /**
     * 直接发表文字回答
     */
    public void submitTextAnswer(String qid, String text) {

        this.questionId = qid;
        this.text = text;

        publishText();
    }

    /**
     * 发表语音回答
     */
    public void submitVoiceAnswer(String qid, RecordedAudio voiceFile) {

        this.questionId = qid;
        this.voiceFile = voiceFile;

        uploadVoice();
    }

    // 上传语音
    private void uploadVoice() {
        StreamUploadPresenter uploadPresenter = new StreamUploadPresenter(this);
        uploadPresenter.uploadStream(activity, voiceFile.getFilePath(), "19", "1");
    }

    /**
     * 语音上传-回调ErrorListener
     */
    @Override
    public void onError(int errorCode, String errorMsg) {

        // The upload's result number becomes the voice id, and the duration comes from the stored
        // recording, so submitVoiceAnswer must have set voiceFile before this callback fires.
        this.voiceId = String.valueOf(errorCode);
        this.voiceLength = voiceFile.getDuration();

        publishVoice();
    }

    @Override
    public void onCancel() {
        listener.onActionFail("语音上传失败");
    }

    // 发布文字回答
    private void publishText() {
        answerPublisher.publishTextAnswer(activity, questionId, text);
    }

    // 发布语音回答
    private void publishVoice() {
        answerPublisher.publishVoiceAnswer(activity, questionId, voiceId, voiceLength);
    }

}
