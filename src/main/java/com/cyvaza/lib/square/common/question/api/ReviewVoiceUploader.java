/*
 * Sends a review, either straight to ReviewPublisher as text or, for a recorded clip, by first
 * streaming the audio through StreamUploadPresenter and publishing once the upload calls back. The
 * answer id, reply id and recording are kept in fields because the publish step runs later, in
 * onError, which takes the returned number as the voice id. onCancel reports the failure to the
 * listener.
 */
package com.cyvaza.lib.square.common.question.api;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.audio.entity.RecordedAudio;

import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.libs.framework.listener2.ErrorListener;
import com.cyvaza.libs.framework.presenter.StreamUploadPresenter;

/**
 * 问答模块-发送评论的语音上传控制器
 */

public class ReviewVoiceUploader implements ErrorListener {

    private MageActivity activity;
    private QuestionActionView listener;

    private String answerId;
    private String replyId;
    private String text;

    private RecordedAudio voiceFile;
    private String voiceId;
    private long voiceLength;

    private ReviewPublisher reviewPublisher;

    public ReviewVoiceUploader(MageActivity activity, QuestionActionView listener) {
        this.activity = activity;
        this.listener = listener;
        reviewPublisher = new ReviewPublisher(listener);
    }

    /**
     * 直接发表文字回答
     */
    public void sendTextReview(String answerId, String replyId, String text) {

        this.answerId = answerId;
        this.replyId = replyId;
        this.text = text;

        publishTextReview();
    }

    /**
     * 发表语音回答
     */
    public void sendVoiceReview(String answerId, String replyId, RecordedAudio voiceFile) {

        this.answerId = answerId;
        this.replyId = replyId;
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

        // voiceFile is read here, so sendVoiceReview must have stored it before the upload
        // callback fires; the duration is sent as the voice length.
        this.voiceId = String.valueOf(errorCode);
        this.voiceLength = voiceFile.getDuration();

        publishVoiceReview();
    }

    @Override
    public void onCancel() {
        // The failure message passed here is empty, so the view gets no text describing the upload
        // failure.
        listener.onActionFail("");
    }

    // 发布文字回答
    private void publishTextReview() {
        reviewPublisher.publishTextReview(activity, answerId, replyId, text);
    }

    // 发布语音回答
    private void publishVoiceReview() {
        reviewPublisher.publishVoiceReview(activity, answerId, replyId, voiceId, voiceLength);
    }

}
