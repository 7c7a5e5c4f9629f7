/*
 * A press-and-hold voice recording button. A long press attaches the stored record listener to the
 * recorder and starts recording for the host activity. While a touch is active, finger moves
 * switch between a recording status and a want-to-cancel status. Release stops or cancels the
 * recording, and a cancelled gesture discards it. updateStatus is the only place that changes the
 * status, the button text and the recording dialog, and every end path goes through resetState to
 * return to the normal status. A caller registers an OnRecordResultListener, which is kept in
 * mResultListener.
 */
package com.cyvaza.jychatmsg.voices.audioRecoder;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.listener.AudioRecordListener;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;

import java.io.File;

/**
 * 按住录音的按钮
 * <p>
 * 长按开始录音；手指滑出按钮范围时提示取消，抬起时结束或取消录音。
 */
public final class JYRecodeVoiceButton extends AppCompatButton implements View.OnLongClickListener {

    /**
     * 按钮的三种状态
     */
    enum RECODER_STATUS {
        /**
         * 正常状态
         */
        STATE_NORMAL,
        /**
         * 录制中
         */
        STATE_RECORDING,
        /**
         * 想取消录制
         */
        STATE_WANT_TO_CANCEL
    }

    /**
     * Reasons handed to OnRecordResultListener.onRecordFailed when a recording yields no result.
     */
    public static enum RECODE_REASON {
        /**
         * 录音太短
         */
        RECODER_TIME_SHORT,

        /**
         * 存储空间不足，无法录制
         */
        RECODER_NO_ENCOUGH_STORE,

        /**
         * 录音无法打开
         */
        RECODER_NOT_OPEN,

        /**
         * 录音权限未授予
         */
        PERMESSION_NOT_GRANTED,

        /**
         * 未知原因
         */
        UNKNOW_REASON,
    }

    /**
     * 按钮的外围可取消距离，当手指超出外围，触发取消事件
     */
    private static final int CANCEL_MARGIN = 50;

    private static final int MAX_LEVEL = 100;

    private static final int VOLUME_LEVEL_COUNT = 5;

    private static final int VOLUME_MSG_WHAT = 0x112;

    private static final int MAX_CHUNK_SIZE = 28000;

    /**
     * 录制状态
     */
    private RECODER_STATUS mStatus = RECODER_STATUS.STATE_NORMAL;

    /**
     * 是否正在录音，滑动时据此更新状态
     */
    boolean mTouchActive = false;

    /**
     * 是否长按了按钮
     */
    private boolean mLongClicked;

    /**
     * Null until setOnRecoderResultListener is called; package-private, like mTouchActive,
     * mRecorder, mDialogManager and mHandler.
     */
    OnRecordResultListener mResultListener;

    //————————————————————————————————————————————Components————————————————————————————————————————

    /**
     * 启动录制的容器界面
     */
    private JY_Activity mActivity;

    /**
     * 录音工具
     **/
    AudioRecorder mRecorder;

    /**
     * 对话框管理器
     */
    RecordDialogManager mDialogManager;

    /**
     * 录音消息处理
     */
    Handler mHandler = new RecordHandler(this);

    /**
     * 录音监听
     */
    private AudioRecordListener mRecordListener = new RecordListener(this);

    //————————————————————————————————————————————结果回调接口————————————————————————————————————————

    public interface OnRecordResultListener {

        /**
         * 录音成功回调方法
         */
        void onRecordSuccess(int voicetime, File mp3File, String wavPath);

        /**
         * 录音失败
         */
        void onRecordFailed(RECODE_REASON ercode);
    }

    public void setOnRecoderResultListener(OnRecordResultListener listener) {

        this.mResultListener = listener;
    }

    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and default style 0.
     */
    public JYRecodeVoiceButton(Context context) {

        this(context, null);
    }

    public JYRecodeVoiceButton(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public JYRecodeVoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // 初始化录音控件的各项参数
        setOnLongClickListener(this);
        // The context must be a JY_Activity: it is cast here and later passed to startRecord, so
        // any other context throws ClassCastException while the button is constructed.
        mActivity = (JY_Activity) context;
        mDialogManager = new RecordDialogManager(context);
        mRecorder = AudioRecorder.getInstance();
        // The chained setters give the recorder a minimum record time of 1000 and a maximum of 60
        // * 1000 = 60000.
        mRecorder.setMinRecordTime(1000).setMaxRecordTime(60 * 1000);
    }

    /**
     * Any listener passed in is discarded, so no click handler can be attached through this
     * setter.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // 不接受外部设置的点击监听
    }

    /**
     * The constructor's own call also lands here, so the button is always its own long-click
     * listener whatever argument is given.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener l) {

        // 长按始终由按钮自身处理
        super.setOnLongClickListener(this);
    }

    /**
     * 长按语音录制按钮
     */
    @Override
    public boolean onLongClick(View v) {

        // The listener is attached on every long press, before startRecord, so the callbacks of
        // this recording reach this button.
        mLongClicked = true;
        mRecorder.setRecordListener(mRecordListener);
        mRecorder.startRecord(mActivity);
        // Returning false reports the long press as not consumed to the view's touch handling.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // getAction is read unmasked, so multi-pointer actions that carry a pointer index fall
        // through to default.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves change nothing until mTouchActive is set. After that, every move re-checks
                // the finger position, and because updateStatus ignores repeats, only crossing the
                // boundary changes the text and the dialog.
                if (mTouchActive) {
                    if (isOutOfBounds(x, y)) {
                        updateStatus(RECODER_STATUS.STATE_WANT_TO_CANCEL);
                    } else {
                        updateStatus(RECODER_STATUS.STATE_RECORDING);
                    }
                }
                break;
            // Release always ends the gesture. ACTION_CANCEL discards the recording, so a gesture
            // taken over by a parent returns to the normal state.
            case MotionEvent.ACTION_UP:
                finishRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Only the recording and want-to-cancel statuses have a recording to discard; in
                // the normal status the gesture just clears its flags.
                if (mStatus != RECODER_STATUS.STATE_NORMAL) {
                    mRecorder.cancelRecord();
                }
                resetState();
                break;
            default:
                break;
        }

        // The event still goes to the base class, whose touch handling detects the long press that
        // starts recording.
        return super.onTouchEvent(event);
    }

    // ========================================= Assist =========================================

    /**
     * 重置状态信息
     */
    final void resetState() {

        // Both gesture flags are cleared first. updateStatus(NORMAL) then restores the idle text
        // and dismisses the dialog, but only if the status was not already normal.
        mTouchActive = false;
        mLongClicked = false;

        updateStatus(RECODER_STATUS.STATE_NORMAL);
    }

    /**
     * 结束录音，清理界面ui
     */
    final void finishRecording() {

        // The recording status keeps the take through stopRecord, and the want-to-cancel status
        // discards it through cancelRecord; the dialog is dismissed in both branches. In the
        // normal status neither call runs, and only the reset happens.
        if (mStatus == RECODER_STATUS.STATE_RECORDING) {
            mDialogManager.dismissDialog();
            mRecorder.stopRecord();
        } else if (mStatus == RECODER_STATUS.STATE_WANT_TO_CANCEL) {
            mRecorder.cancelRecord();
            mDialogManager.dismissDialog();
        }

        // 重置状态
        resetState();
    }

    /**
     * 更新录音状态，同时改变按钮的文字提示
     */
    final void updateStatus(RECODER_STATUS status) {

        // A call with the current status does nothing, so repeated move events never re-show the
        // dialog. All three states use the same background drawable; only the text and the dialog
        // differ.
        if (mStatus != status) {

            mStatus = status;

            if (mStatus == RECODER_STATUS.STATE_NORMAL) {

                setText(R.string.cm_voice_normal);
                setBackgroundResource(R.drawable.chat_record_nomal);
                mDialogManager.dismissDialog();

            } else if (mStatus == RECODER_STATUS.STATE_RECORDING) {

                setText(R.string.cm_voice_recodering);
                setBackgroundResource(R.drawable.chat_record_nomal);
                mDialogManager.showRecording();
            } else if (mStatus == RECODER_STATUS.STATE_WANT_TO_CANCEL) {

                setText(R.string.cm_voice_cancel);
                setBackgroundResource(R.drawable.chat_record_nomal);
                mDialogManager.showWantToCancel();

            }
        }
    }

    /**
     * 判断是否滑出按钮外边界
     */
    private boolean isOutOfBounds(int x, int y) {

        // There is no horizontal margin, so any x below 0 or beyond the width counts as out.
        // Vertically, CANCEL_MARGIN extends the area by 50 above and below. Example with a height
        // of 100: y = -40 and y = 140 stay inside, while y = -60 and y = 151 are out.
        return x < 0 || x > getWidth() || y < -CANCEL_MARGIN || y > getHeight() + CANCEL_MARGIN;
    }

}
