/*
 * Press-and-hold button that records a voice clip through the AudioRecorder from getInstance(),
 * with a JyAudioRecorderDialog showing progress. A long press registers the recorder listener and
 * requests the permissions. Once they are granted the recorder starts, and its onRecordStart
 * callback opens the dialog, starts a 60-second countdown and enters the recording state. Finger
 * moves switch between the recording, cancel and last-ten-seconds states through updateStatus.
 * Lifting the finger stops or cancels the recorder depending on that state, and results and
 * failures reach the caller through OnRecorderResultListener.
 */
package com.cyvaza.cmn.media.audio.recorder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.entity.AudioRecordEntity;
import syvelio.mage.audio.listener.AudioRecorderListener;
import syvelio.mage.log.Logger;

import com.cyvaza.cmn.utils.ToastUtil;
import com.cyvaza.cmn.media.R;

import java.io.File;

/**
 * 描述：录音的控件
 */
public final class CmnJYAudioRecorderButton extends AppCompatButton implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Vertical slack in raw pixels: the finger may go 50 px above or below the button before a
     * move counts as a cancel, but horizontally it must stay within the width.
     */
    private static final int CANCEL_OFFSET = 50;
    /**
     * These two constants scale the recorder's amplitude to a dialog volume image in
     * onVolumeChanged.
     */
    private static final int MAX_VOLUME_LEVEL = 8;
    private static final int MAX_AMPLITUDE = 28000;
    private AudioRecorder audioRecorder;
    private MageActivity activity;
    /**
     * All three are requested together, and a denial ends in recorderListener.onPermissionDenied.
     */
    private String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public void setActivity(MageActivity activity) {
        this.activity = activity;
    }

    /**
     * STATE_WANT_TO_CANCEL applies while isPointOutside is true, STATE_WANT_TO_REMAIN_CANCEL once
     * ten or fewer seconds remain, and STATE_RECORDING otherwise. The state at release decides
     * between stop and cancel.
     */
    public enum RECODE_STATUS {
        STATE_NORMAL,
        STATE_RECORDING,
        STATE_WANT_TO_CANCEL,
        STATE_WANT_TO_REMAIN_CANCEL
    }

    // 录音失败的原因
    public enum RECODE_REASON {
        RECODER_TIME_SHORT,//时间太短
        RECODER_NO_ENCOUGH_STORE,//空间不足
        RECODER_NOT_OPEN,
        PERMESSION_NOT_GRANTED,//权限没有打开
        UNKNOW_REASON//未知原因

    }


    /**
     * The handler below reacts to this; failures post it with a 1300 ms delay to dismiss the
     * dialog.
     */
    private static final int MSG_DISMISS_DIALOG = 274;

    private JyAudioRecorderDialog dialog;
    private CountDownTimer countDownTimer;

    private OnRecorderResultListener resultListener;

    /**
     * updateStatus compares against this before changing any UI. The countdown also assigns it
     * directly, which skips that UI change.
     */
    private RECODE_STATUS status = RECODE_STATUS.STATE_NORMAL;
    /**
     * True from onRecordStart until resetState; move events are ignored while it is false.
     */
    private boolean recording = false;
    /**
     * Set by onClick and cleared on long press and on release; it is read only at ACTION_DOWN to
     * pick the text and background.
     */
    private boolean clicked = false;

    /**
     * Elapsed seconds are shown as maxSeconds minus the remaining seconds from the countdown.
     */
    private int maxSeconds = 60;//最长时间
    private boolean wantCancel = false;//是否要取消
    private long elapsedSeconds = 0;//倒计时剩余秒数
    private boolean remainCancel = false;//是否要剩余取消;


    public CmnJYAudioRecorderButton(Context context) {
        this(context, null);
    }

    public CmnJYAudioRecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CmnJYAudioRecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnLongClickListener(this);
        setOnClickListener(this);

        // Because of this cast the button must be created with a MageActivity context; setActivity
        // can replace the value later.
        this.activity = (MageActivity) context;

        dialog = new JyAudioRecorderDialog(context);

        audioRecorder = AudioRecorder.getInstance();
        // The maximum matches the 60 * 1000 base of the countdown in startCountDown.
        audioRecorder.setMinDuration(500).setMaxDuration(60 * 1000);
    }

    @Override
    public final boolean onLongClick(View v) {

        clicked = false;

        // The listener is registered on each long press, so the recorder's callbacks reach this
        // button for this press.
        audioRecorder.setRecorderListener(recorderListener);

        requestPermissions();

        // 返回了true，click事件就不会被触发了
        return false;
    }

    /**
     * 申请权限
     */
    private void requestPermissions() {

        // A denial is routed into recorderListener, so it gets the same stop, reset, toast and
        // onRecordFail report as the other failures.
        PermissionRequest request = new PermissionRequest(permissions) {
            @Override
            public void onPermissionDenied(final String[] permissions) {
                // 没获得权限，将错误报告出去
                if (recorderListener != null) {
                    recorderListener.onPermissionDenied(permissions);
                }
            }

            @Override
            public void onPermissionGranted() {
                audioRecorder.start(activity);
            }
        };
        request.setShowDialog(false);
        activity.requestPermission(request);
    }

    @Override
    public void onClick(View v) {
        clicked = true;
    }

    /**
     * 根据手指的状态刷新状态
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // getX and getY are relative to the button, which isPointOutside relies on.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        Logger.debug("action", String.valueOf(action));

        //手指按下事件
        if (action == MotionEvent.ACTION_DOWN) {

            //判断是否是短按
            if (clicked) {
                // onClick runs from super.onTouchEvent after the release branch below has cleared
                // clicked. At this press the flag therefore tells whether the previous gesture
                // ended as a click.
                setText(R.string.cmn_bh_voice_recording);
                setBackgroundResource(R.drawable.cmn_jy_chat_recording_bg);
            } else {
                setText(R.string.cmn_bh_voice_normal);
                setBackgroundResource(R.drawable.cmn_jy_chat_record_nomal);
                if (dialog != null)
                    dialog.dismiss();
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            //手指移动事件
            if (recording) {
                // Example: on a 100 px tall button, y = -40 keeps recording, while y = -60 exceeds
                // the 50 px slack and switches to the cancel state.
                wantCancel = isPointOutside(x, y);
                Logger.debug("isWantCancelState", String.valueOf(wantCancel));
                if (wantCancel) {
                    updateStatus(RECODE_STATUS.STATE_WANT_TO_CANCEL);
                } else {
                    // Coming back inside during the last ten seconds returns to the remaining-time
                    // state, not plain recording, because the countdown set remainCancel.
                    if (remainCancel) {
                        updateStatus(RECODE_STATUS.STATE_WANT_TO_REMAIN_CANCEL);
                    } else {
                        updateStatus(RECODE_STATUS.STATE_RECORDING);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

            //重置短按标记
            clicked = false;

            setText(R.string.cmn_bh_voice_normal);
            setBackgroundResource(R.drawable.cmn_jy_chat_record_nomal);

            // Runs on every release or cancel, even when recording never started; the current
            // state decides between stop and cancel.
            stopRecording();
        }

        // Passing the event on keeps the framework's long-press and click detection, which drives
        // onLongClick and onClick.
        return super.onTouchEvent(event);
    }

    private void startCountDown() {
        // Runs 60.5 s with one-second ticks. The extra 500 ms makes the first tick, at about 60500
        // ms left, read 60 after integer division instead of 59.
        countDownTimer = new CountDownTimer(60 * 1000 + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.debug("recorderTime", String.valueOf(millisUntilFinished));
                // Whole seconds left: 9800 ms gives 9, which is in the last-ten range, so 9 is
                // shown as a countdown. 45000 ms gives 45, so 60 - 45 = 15 seconds recorded are
                // shown.
                elapsedSeconds = millisUntilFinished / 1000;
                Logger.debug("recorderTime", String.valueOf(elapsedSeconds));
                if (wantCancel) {
                    status = RECODE_STATUS.STATE_WANT_TO_CANCEL;
                    if (elapsedSeconds <= 10) {
                        dialog.showHandUpCancel(String.valueOf(elapsedSeconds));
                    } else {
                        dialog.showHandUpCancel(String.valueOf(maxSeconds - elapsedSeconds));
                    }
                } else {
                    if (elapsedSeconds <= 10) {
                        remainCancel = true;
                        // status is set directly here, so a later updateStatus with the same value
                        // from a move event changes nothing.
                        status = RECODE_STATUS.STATE_WANT_TO_REMAIN_CANCEL;
                        dialog.showRemainTime(String.valueOf(elapsedSeconds));
                    } else {
                        remainCancel = false;
                        status = RECODE_STATUS.STATE_RECORDING;
                        dialog.showRecordingTime(String.valueOf(maxSeconds - elapsedSeconds));
                    }
                }
            }

            @Override
            public void onFinish() {
                if (wantCancel) {
                    dialog.showHandUpCancel("0");
                } else {
                    dialog.showRemainTime("0");
                }
            }
        }.start();
    }

    /**
     * Cancelling the countdown stops further ticks from redrawing the dialog. The switch to
     * STATE_NORMAL dismisses the dialog, but only when status was not already normal.
     */
    private void resetState() {
        recording = false;
        elapsedSeconds = 0;
        wantCancel = false;
        remainCancel = false;
        if (countDownTimer != null)
            countDownTimer.cancel();
        updateStatus(RECODE_STATUS.STATE_NORMAL);
    }

    /**
     * The recording and last-ten-seconds states keep the clip with stop(). The cancel state, and a
     * release before recording started, discard it with cancel(). resetState runs in every case.
     */
    private void stopRecording() {
        // 根据后台状态执行相关操作
        // 取消录音或者录制结束
        if (status == RECODE_STATUS.STATE_RECORDING || status == RECODE_STATUS.STATE_WANT_TO_REMAIN_CANCEL) {
            dialog.dismiss();
            audioRecorder.stop();
        } else if (status == RECODE_STATUS.STATE_WANT_TO_CANCEL) {
            audioRecorder.cancel();
            dialog.dismiss();
        } else if (status == RECODE_STATUS.STATE_NORMAL) {
            audioRecorder.cancel();
            dialog.dismiss();
        }
        resetState();
    }

    /**
     * 根据传来的状态设置录音的状态
     */
    private void updateStatus(RECODE_STATUS status) {
        if (this.status != status) {
            this.status = status;
            if (this.status == RECODE_STATUS.STATE_NORMAL) {
                setText(R.string.cmn_bh_voice_normal);
                setBackgroundResource(R.drawable.cmn_jy_chat_record_nomal);
                dialog.dismiss();
            } else if (this.status == RECODE_STATUS.STATE_RECORDING) {
                setText(R.string.cmn_bh_voice_recording);
                setBackgroundResource(R.drawable.cmn_jy_chat_recording_bg);
                dialog.showRecordingTime(String.valueOf(maxSeconds - elapsedSeconds));
            } else if (this.status == RECODE_STATUS.STATE_WANT_TO_CANCEL) {
                setText(R.string.cmn_bh_voice_recording);
                setBackgroundResource(R.drawable.cmn_jy_chat_recording_bg);
                // An elapsedSeconds of 0 means no tick has happened yet, so it takes the else
                // branch like any time above ten seconds.
                if (elapsedSeconds > 0 && elapsedSeconds <= 10) {
                    dialog.showHandUpCancel(String.valueOf(elapsedSeconds));
                } else {
                    dialog.showHandUpCancel(String.valueOf(maxSeconds - elapsedSeconds));
                }
            } else if (this.status == RECODE_STATUS.STATE_WANT_TO_REMAIN_CANCEL) {
                setText(R.string.cmn_bh_voice_recording);
                setBackgroundResource(R.drawable.cmn_jy_chat_recording_bg);
            }
        }
    }


    /**
     * 判断是否要取消
     */
    private boolean isPointOutside(int x, int y) {
        // Example: on a 200 x 100 button, (100, 140) is inside because of the 50 px vertical
        // slack, while (-1, 50) is outside because the sides have none.
        return x < 0
                || x > getWidth()
                || y < -CANCEL_OFFSET
                || y > getHeight() + CANCEL_OFFSET;
    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * button.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    dialog.dismiss();
                    break;
            }
        }
    };

    private AudioRecorderListener recorderListener = new AudioRecorderListener() {
        @Override
        public void onRecordRelease() {

        }

        @Override
        public void onRecordError(Exception e) {

        }

        @Override
        public void onRecordStop() {

        }

        @Override
        public void onRecordStart() {
            // The dialog must be showing before updateStatus, since each dialog method does
            // nothing otherwise. Status is normal after a reset, so the switch to recording is not
            // skipped.
            dialog.show();
            recording = true;
            elapsedSeconds = 0;
            startCountDown();
            updateStatus(RECODE_STATUS.STATE_RECORDING);
        }

        @Override
        public void onRecordCancel() {

        }

        // Resets first so the countdown stops, then cancels the recorder, reports
        // RECODER_TIME_SHORT and dismisses the dialog again 1300 ms later.
        @Override
        public void onRecordTooShort() {
            resetState();
            //提示内容太短
            ToastUtil.show(activity, activity.getString(R.string.cmn_detail_recorder_too_short));//异常返回
            audioRecorder.cancel();
            if (resultListener != null)
                resultListener.onRecordFail(RECODE_REASON.RECODER_TIME_SHORT);
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1300);
        }

        @Override
        public void onPermissionDenied(String[] permissions) {
            // stopRecording already ends with resetState, so the reset on the next line finds the
            // state already normal.
            stopRecording();
            resetState();
            //提示没有权限
            ToastUtil.show(activity, activity.getString(R.string.cmn_no_granted));//异常返回
            audioRecorder.cancel();
            if (resultListener != null)
                resultListener.onRecordFail(RECODE_REASON.PERMESSION_NOT_GRANTED);
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 1300);
        }

        @Override
        public void onRecordPrepare() {
            if (resultListener != null)
                resultListener.onRecordPrepare();
        }

        @Override
        public void onVolumeChanged(int amplitude, int decibel) {
            // 将振幅映射为 1 ~ 8 级音量
            int level;
            // Amplitudes up to MAX_AMPLITUDE map linearly: 0 gives level 1, 14000 gives 14000 * 8
            // / 28000 + 1 = 5, and 27999 gives 8. Larger values are held at 8.
            if (amplitude <= MAX_AMPLITUDE) {
                level = (amplitude * MAX_VOLUME_LEVEL) / MAX_AMPLITUDE + 1;
            } else {
                level = MAX_VOLUME_LEVEL;
            }

            dialog.setVolumeLevel(level);
        }

        @Override
        public void onRecordTimeChanged(long time) {
            Logger.debug("recorderTime", String.valueOf(time));
        }

        @Override
        public void onRecordFinish(AudioRecordEntity recorderEntity) {

            File file = new File(recorderEntity.getFilePath());

            if (resultListener != null) {
                // A zero duration falls back to the record time rounded to the nearest second:
                // 3499 gives 3 and 3500 gives 4.
                if (recorderEntity.getDuration() == 0) {
                    resultListener.onRecordSuccess(((int) (recorderEntity.getRecordTime() + 500)) / 1000, file, file.getName());
                } else {
                    resultListener.onRecordSuccess((int) recorderEntity.getDuration(), file, file.getName());
                }

                Logger.debug("recorderTime", String.valueOf(recorderEntity.getRecordTime()));
                dialog.dismiss();
                // Dismissing and resetting sit inside the listener check, so they run only when a
                // result listener is set.
                resetState();//恢复标志位
            }
        }
    };

    public void setOnRecorderResultListener(OnRecorderResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Callers must implement the three abstract methods; the defaulted ones need no override.
     */
    public interface OnRecorderResultListener {
        void onRecordPrepare();

        void onRecordSuccess(int audioDuration, File audioFile, String fileName);

        void onRecordFail(RECODE_REASON reason);

        /** The same three events under the names the chat input bar implements (its three hand on to them). */
        default void onRecordStart() {
        }

        default void onRecordFinished(int audioDuration, File audioFile, String fileName) {
        }

        default void onRecordError(RECODE_REASON reason) {
        }
    }

}
