/*
 * Fixed-size dialog that cannot be cancelled by back or an outside tap; it records a voice clip
 * through the shared AudioRecorder, drives a VoiceBoard from volume levels and shows elapsed
 * seconds. onCreate must have run, by showing the dialog, before startRecording, because the
 * recorder callbacks write to the views it looks up. The finished clip is kept in recordedAudio.
 * stopRequested decides whether the finish callback closes the dialog or goes on to
 * onRecordComplete, and the close button cancels the recording before dismissing.
 */
package com.cyvaza.lib.square.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.VoiceBoard;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.callback.RecordCallback;
import syvelio.mage.audio.model.RecordedAudio;

import com.cyvaza.lib.square.R;

import java.util.ArrayList;

public class QuestionRecordDialog extends Dialog implements View.OnClickListener {

    public TextView promptView;
    public VoiceBoard voiceBoard;

    private MageActivity owner;

    /**
     * 为true时录制结束后直接关闭弹窗
     */
    private boolean stopRequested = false;

    private float scale;

    private RelativeLayout recordingLayout;
    private TextView timeView;
    private ImageView closeButton;

    /**
     * 已经录制好的音频
     */
    private RecordedAudio recordedAudio;

    public QuestionRecordDialog(MageActivity activity) {
        super(activity, R.style.cr_lib_dialog);

        // The owning activity is handed to the recorder when recording starts.
        owner = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 引入布局
        setContentView(R.layout.lib_square_dialog_question_record);

        // Neither back nor an outside tap closes the dialog, so it ends only through dismiss
        // calls, such as the close button's.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Both sizes come from the display width: a display 1080 pixels wide gives a 648 x 756
        // window.
        attributes.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        attributes.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        getWindow().setAttributes(attributes);

        promptView = (TextView) this.findViewById(R.id.tv_prompt);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        recordingLayout = (RelativeLayout) findViewById(R.id.recording_layout);
        voiceBoard = (VoiceBoard) findViewById(R.id.voice_board);

        ArrayList<Integer> list = new ArrayList<>();
        list.add(Color.parseColor("#DC254D"));
        list.add(Color.parseColor("#DC254D"));
        list.add(Color.parseColor("#DC254D"));
        list.add(Color.parseColor("#DC254D"));
        list.add(Color.parseColor("#DC254D"));
        list.add(Color.parseColor("#DC254D"));
        voiceBoard.setLevelColors(list, 6);


        timeView = (TextView) this.findViewById(R.id.tv_time);
        timeView.setText(R.string.cr_record_max_time);

        closeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            // The recorder is a shared instance that is not tied to this dialog, so its recording
            // is cancelled here before the dialog is dismissed.
            AudioRecorder.getInstance().cancel();
            this.dismiss();
        }
    }

    /**
     * 复位视图
     */
    private void resetPrompt() {

        // Undoes showCancelHint and the elapsed-time label written by onTimeTick. It runs when
        // recording stops and before a requested close.
        promptView.setVisibility(View.INVISIBLE);
        timeView.setText(R.string.cr_record_max_time);

    }

    /**
     * 显示取消提示
     */
    public void showCancelHint() {

        promptView.setText(R.string.cr_move_up_cancel_record);
        promptView.setVisibility(View.VISIBLE);
        promptView.setTextColor(Color.parseColor("#b1b1b1"));

    }

    /**
     * 开始录音
     */
    public void startRecording() {

        // Configuration is chained on the shared recorder with start last, so the callback and
        // limits are in place before recording begins.
        AudioRecorder.getInstance()

                // 设置回调
                .setCallback(new RecordCallback() {
                    @Override
                    public void onRecordFinished(RecordedAudio audio) {

                        // The clip is stored before either branch runs, so it is kept even when
                        // the dialog closes right away.
                        recordedAudio = audio;

                        if (stopRequested) {
                            resetPrompt();
                            dismiss();
                        } else {
                            onRecordComplete();
                        }

                    }

                    @Override
                    public void onVolumeChanged(int status, int level) {


                        // The board starts on the first volume report rather than when recording
                        // starts.
                        if (!voiceBoard.isRunning()) {
                            voiceBoard.start();
                        }
                        // Integer math scales the level to two thirds, rounding down: 9 gives 6
                        // and 10 also gives 6.
                        voiceBoard.setNextLevel(level * 2 / 3);
                    }

                    @Override
                    public void onRecordStart() {
                        super.onRecordStart();
                    }

                    @Override
                    public void onRecordStop() {
                        super.onRecordStop();

                        resetPrompt();

                    }

                    @Override
                    public void onTimeTick(long timeLeft) {
                        // The label shows elapsed whole seconds, not time left: with the 60000 ms
                        // maximum set below and 42500 ms left it shows 17".
                        super.onTimeTick(timeLeft);

                        // 表示倒计时正在继续
                        timeView.setText((AudioRecorder.getInstance().getMaxDuration() - timeLeft) / 1000 + "\"");

                    }

                })

                // 设置录制格式
                .setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)

                .setCountdownThreshold(3000)

                // 至少录制2秒
                .setMinDuration(2000)

                // 最多录制60秒
                .setMaxDuration(60000)

                // 开始录制
                .start(owner, true);

    }

    /**
     * 快速停止录音
     */
    public void stopRecording() {
        // Uses stop where the close button uses cancel, and does not dismiss the dialog itself.
        AudioRecorder.getInstance().stop();
    }

    /**
     * 当录制完毕时
     */
    private void onRecordComplete() {
    }
}
