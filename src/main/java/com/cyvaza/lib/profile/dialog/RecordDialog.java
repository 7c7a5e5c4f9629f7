/*
 * A hold-to-record dialog for a voice clip. Pressing the record button starts the shared
 * AudioRecorder; releasing after sliding up farther than the button's height cancels, and
 * releasing otherwise finishes. onTouch drives the gesture, showRecordingUi and resetUi switch the
 * button and prompt, and the recorder listener installed in startRecording updates the level meter
 * and the countdown. On completion that listener either resets the UI or hands the file to the
 * AudioPlayerView presenter. The presenter's getProgress value sets both the maximum duration and
 * the starting point of the countdown.
 */
package com.cyvaza.lib.profile.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.VoiceBoard;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.bean.AudioFile;
import syvelio.mage.audio.listener.AudioRecordListener;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.AudioPlayerView;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

public class RecordDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    // 提示语
    private TextView promptView;
    // 关闭按钮
    private ImageView closeView;

    // 录音布局
    private RelativeLayout recordingLayout;
    // 录音板
    private VoiceBoard voiceBoard;
    // 时间
    private TextView timeView;

    // 录音按钮
    private TextView recordButton;

    /**
     * The finger's Y at ACTION_DOWN, compared with later positions to detect the upward cancel
     * swipe.
     */
    private float startY;

    // 是否取消录音
    private boolean cancelled = false;

    // 录音文件
    private AudioFile recordedAudio;

    // 控制器
    private AudioPlayerView presenter;

    private MageActivity activity;

    public RecordDialog(AudioPlayerView presenter, MageActivity act) {
        super(act,R.style.cr_lib_dialog);
        this.presenter = presenter;
        this.activity = act;
        SpmReporter.reportCustomEvent(activity, "21", "主态页语音独白弹层1-展示", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_profile_dialog_record);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 根据屏幕宽度设置弹窗宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Both sizes come from the screen width: 1080 pixels gives a 648 by 756 window.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.6);
        params.height = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        getWindow().setAttributes(params);

        promptView = findViewById(R.id.tv_prompt);
        closeView = findViewById(R.id.iv_close);
        recordingLayout = findViewById(R.id.recording_layout);
        voiceBoard = findViewById(R.id.voice_board);
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#DC254D"));
        colorList.add(Color.parseColor("#DC254D"));
        colorList.add(Color.parseColor("#DC254D"));
        colorList.add(Color.parseColor("#DC254D"));
        colorList.add(Color.parseColor("#DC254D"));
        colorList.add(Color.parseColor("#DC254D"));
        // The list holds six entries to match the count of 6 passed with it.
        voiceBoard.setColors(colorList,6);
        timeView = findViewById(R.id.tv_time);
        timeView.setText(R.string.cr_record_max_time);

        recordButton = findViewById(R.id.tv_record);

        recordButton.setOnTouchListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Ends any recording in progress through cancel before the dialog goes away.
            AudioRecorder.getInstance().cancel();
            dismiss();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The start point is saved before recording begins so that MOVE and UP can measure how
            // far up the finger went.
            startY = event.getY();

            showRecordingUi();

            startRecording();
        } else if (action == MotionEvent.ACTION_UP) {
            float endY = event.getY();

            // Moving up makes startY larger than endY. With a 120-pixel button, going from 100 to
            // -30 is 130 and cancels, while going to 0 is 100 and keeps the clip. The flag is set
            // before stop so onRecordComplete sees it.
            cancelled = (startY - endY) > recordButton.getHeight();

            stopRecording();

        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A gesture taken away by the system is treated as a cancelled recording.
            cancelled = true;

            stopRecording();

        } else if (action == MotionEvent.ACTION_MOVE) {

            float currentY = event.getY();

            // 上滑取消录音
            if ((startY - currentY) > recordButton.getHeight()) {

                // Only the prompt changes while moving; whether the clip is kept is decided again
                // on release.
                promptView.setText(R.string.cr_cancel_record);
                promptView.setTextColor(Color.parseColor("#DC254D"));

            } else {

                promptView.setText(R.string.cr_move_up_cancel_record);
                promptView.setTextColor(Color.parseColor("#b1b1b1"));

            }
        }
        // Returning true consumes ACTION_DOWN, which the button needs in order to receive the
        // later MOVE and UP events.
        return true;
    }

    private void resetUi() {

        // Returns the dialog to its pre-recording look so that another attempt starts from the
        // same state.
        promptView.setVisibility(View.INVISIBLE);
        timeView.setText(R.string.cr_record_max_time);
        recordButton.setText(R.string.cr_hold_on_record);
        recordButton.setBackgroundResource(R.drawable.lib_profile_dialog_record_btn_bg_normal);
        recordButton.setTextColor(Color.parseColor("#DC254D"));

    }

    private void showRecordingUi() {

        recordButton.setText(R.string.cr_release_finish_record);
        recordButton.setBackgroundResource(R.drawable.lib_profile_dialog_record_btn_bg_press);
        recordButton.setTextColor(activity.getResColor(R.color.whiteColor));

        promptView.setText(R.string.cr_move_up_cancel_record);
        promptView.setVisibility(View.VISIBLE);
        promptView.setTextColor(Color.parseColor("#b1b1b1"));
    }

    // 开始录音
    private void startRecording() {

        // Each recording installs a new listener on the shared recorder, replacing any earlier
        // one, and setMaxDuration takes the same presenter value that the countdown subtracts
        // from.
        AudioRecorder.getInstance().setListener(new AudioRecordListener() {
            @Override
            public void onRecordComplete(AudioFile audio) {
                recordedAudio = audio;

                // A cancelled clip is still stored in recordedAudio but is not passed to the
                // presenter.
                if (cancelled) {
                    resetUi();
                } else {
                    saveRecording();
                }

            }

            @Override
            public void onVolumeChanged(int currentMaxLevel, int level) {
                if (!voiceBoard.isRunning()) {
                    voiceBoard.start();
                }
                // Integer math scales the level to two thirds, rounding down: level 9 gives 6 and
                // level 1 gives 0.
                voiceBoard.setNextLevel(level * 2 / 3);

            }

            @Override
            public void onRecordStart() {
                super.onRecordStart();
            }

            @Override
            public void onRecordTooShort() {
                super.onRecordTooShort();
                // The too-short toast is skipped for cancelled gestures, but the UI is reset
                // either way.
                if (!cancelled) {
                    activity.showToast(R.string.lib_txvideo_record_time_too_short, 0);
                }
                resetUi();
            }

            @Override
            public void onRecordTimeUpdate(long totalTime) {
                super.onRecordTimeUpdate(totalTime);
                // Shows the time left: with getProgress 60000 and 15500 elapsed, long division
                // gives 44500/1000 = 44, shown as 44".
                timeView.setText((presenter.getProgress() - totalTime)/1000 + "\"");
            }

        })
                .setRecordMode(1)
                .setRefreshInterval(3000)
                .setMinDuration(2000)
                .setMaxDuration(presenter.getProgress())
                .start(activity, true);

    }

    // 结束录音
    private void stopRecording() {
        // Stops the shared recorder; the outcome is handled in the listener callbacks set in
        // startRecording.
        AudioRecorder.getInstance().stop();
    }

    // 保存录音文件
    private void saveRecording() {
        // Hands the finished file to the presenter, and the dialog stays open.
        presenter.setPlayListener(recordedAudio);
    }
}
