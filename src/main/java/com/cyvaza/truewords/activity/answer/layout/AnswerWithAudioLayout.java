/*
 * Custom layout for recording and replaying a voice answer. Tapping the progress button opens an
 * AudioRecordDialog when no recording exists, and otherwise toggles playback through the shared
 * AudioPlayer. The retry button deletes the recorded file and returns to the idle state. Each
 * state change reports through SendEnableListener whether the send button may be enabled, and
 * onAttachedToWindow repeats that report whenever the activity re-adds this layout.
 */
package com.cyvaza.truewords.activity.answer.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.MusicProgressButton;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.bean.AudioFile;

import com.cyvaza.framework.dialog.AudioRecordDialog;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.listener.SendEnableListener;

import java.io.File;

/**
 * 语音录制回答布局
 */
public class AnswerWithAudioLayout extends LinearLayout implements View.OnClickListener {

    // 已经录制好的语音文件，随后提交
    AudioFile targetFile;

    // 音频录制、播放进度按钮
    MusicProgressButton progressButton;

    // 内部的录制状态指示图标
    ImageView statusIcon;

    // 点击录制的提示
    private TextView recordHintText;

    // 重新录制按钮
    private TextView retryText;

    // 录制页面的描述文字
    private TextView recordDescText;

    // 音频录制弹窗
    private AudioRecordDialog recordDialog;

    int maxRecordDuration = 60000;

    /**
     * 发送按钮能否点击
     */
    private SendEnableListener sendEnableListener;

    /**
     * 播放文件
     */
    private void playRecording() {
        // Returns without playing when nothing has been recorded.
        if (targetFile == null) {
            return;
        }
        // Uses the process-wide AudioPlayer instance and replaces its play listener each time with
        // one bound to this layout.
        AudioPlayer
                .getInstance(getContext())
                .setPlayListener(new AudioPlayCallback(this))
                .play(targetFile.getFilePath(), true);
    }

    /**
     * 停止播放音频文件
     */
    private void stopPlaying() {
        AudioPlayer
                .getInstance(getContext())
                .stop();
    }

    public AudioFile getTargetFile() {
        return targetFile;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the activity re-adds this layout after a tab switch, the send button is re-synced:
        // a recording enables it, and no recording disables it.
        if (targetFile != null && sendEnableListener != null) {
            sendEnableListener.onSendEnable(true);
        }
        if (targetFile == null && sendEnableListener != null) {
            sendEnableListener.onSendEnable(false);
        }
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView.getId() == R.id.music_progress) {
            if (targetFile == null) {
                showRecordDialog();
            } else {
                // With a recording present, each tap flips between playing and stopped, based on
                // the player's current state.
                if (!AudioPlayer.getInstance(getContext()).isPlaying()) {
                    playRecording();
                } else {
                    stopPlaying();
                }
            }
        } else if (clickedView.getId() == R.id.click_to_retry) { // 重新录制
            stopPlaying();
            // Relies on targetFile being set. The retry button is disabled in the idle state, when
            // no file exists.
            new File(targetFile.getFilePath()).delete();
            targetFile = null;
            showIdleState();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 进度按钮
        progressButton = (MusicProgressButton) findViewById(R.id.music_progress);
        // The button starts at value 0 with no progress animation, matching the idle state.
        progressButton.setProgressAnimationState(false);
        progressButton.setValue(0);
        progressButton.setOnClickListener(this);

        // 状态指示图标
        statusIcon = (ImageView) findViewById(R.id.record_status);
        statusIcon.setImageResource(R.drawable.jy_truewords_record_stop);

        // 录制提示文字
        recordHintText = (TextView) findViewById(R.id.click_to_record);
        recordDescText = (TextView) findViewById(R.id.record_desc);

        // 重新录制按钮
        retryText = (TextView) findViewById(R.id.click_to_retry);
        retryText.setOnClickListener(this);

        // 初始化状态
        showIdleState();
    }

    /**
     * 设置发布按钮能否点击的监听器
     */
    public void setBtnSendEnableListener(SendEnableListener listener) {
        sendEnableListener = listener;
    }

    /**
     * 显示音频录制弹窗
     */
    private void showRecordDialog() {
        if (recordDialog == null) {
            // The dialog is built only once and reused with reset afterwards. The cast requires
            // this layout to be inflated with a MageActivity context.
            recordDialog = new AudioRecordDialog((MageActivity) getContext(), new AudioRecordCallback(this));
        } else {
            recordDialog.reset();
        }
        recordDialog.show();
    }

    /**
     * 显示已录制状态
     */
    final void showRecordingState() {
        // Shows the recorded state: the retry button is enabled and cyan, the hints are hidden,
        // and send is enabled.
        statusIcon.setImageResource(R.drawable.jy_truewords_record_start);
        retryText.setEnabled(true);
        retryText.setTextColor(getResources().getColor(R.color.jy_truewords_cyan));
        recordHintText.setVisibility(View.INVISIBLE);
        recordDescText.setVisibility(View.INVISIBLE);
        if (null != sendEnableListener) {
            sendEnableListener.onSendEnable(true);
        }
    }

    /**
     * 还没开始录制
     */
    private void showIdleState() {
        // Resets progress to 0, disables and greys out retry, shows the hints, and reports that
        // send is not possible.
        progressButton.setValue(0);
        statusIcon.setImageResource(R.drawable.jy_truewords_record_stop);
        retryText.setEnabled(false);
        retryText.setTextColor(getResources().getColor(R.color.color_88));
        recordHintText.setVisibility(View.VISIBLE);
        recordDescText.setVisibility(View.VISIBLE);
        if (null != sendEnableListener) {
            sendEnableListener.onSendEnable(false);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The player is stopped only if it is playing, then the record dialog is released if it
        // was ever created.
        if (AudioPlayer.getInstance(getContext()).isPlaying()) {
            stopPlaying();
        }

        if (recordDialog != null) {
            recordDialog.release();
        }
    }

    public AnswerWithAudioLayout(Context context) {
        super(context);
    }

    public AnswerWithAudioLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearRecording() {
        // Unlike retry, this drops the reference without deleting the recorded file.
        targetFile = null;
        showIdleState();
    }

    public AnswerWithAudioLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public AnswerWithAudioLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
