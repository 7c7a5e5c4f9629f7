/*
 * Shows the recording overlay and drives the shared AudioRecorder for either
 * QuestionDetailActivity or ReplyListActivity as host. showRecording makes the panel visible, and
 * startRecording installs a listener, sets limits of 3 to 60 seconds and starts recording;
 * stopRecording ends it. The listener keeps the finished take. Unless the host's input helper has
 * cancelRecord set, it hides the panel and hands the take to that helper's sendVoice. While
 * recording, it animates the volume board and counts down the remaining seconds.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.app.base.activities.ABActivity;
import syvelio.framework.view.VoiceBoard;
import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.audio.bean.VoiceRecord;
import syvelio.mage.audio.listener.SimpleRecordListener;
import syvelio.mage.log.Logger;
import syvelio.mage.util.ScreenUtil;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.activity.ReplyListActivity;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;

/**
 * 类描述：录音控制面板
 */

public class VoiceRecordPanel extends ActivityListener {

    /**
     * Typed as ABActivity; the instanceof checks below pick the host whose helper owns
     * cancelRecord and sendVoice.
     */
    private ABActivity activity;

    private View panelView;
    private View rootView;
    private ImageView closeView;
    public TextView promptView;

    /** The prompt under the reply bar's name (the same view). */
    public TextView tipText;
    private TextView timeView;

    /**
     * Set by onRecordCompleted and read by submitRecord right after.
     */
    private VoiceRecord pendingRecord;

    public VoiceBoard voiceBoard;


    public VoiceRecordPanel(ABActivity activity, View layout) {
        this.activity = activity;
        this.panelView = layout;
        rootView = layout.findViewById(R.id.root_view);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // Both sides are derived from screen width: a 1080 px wide screen gives a 648 by 756 box.
        // The cast requires the root view's parent to be a RelativeLayout.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.6);
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(activity) * 0.7);

        promptView = (TextView) layout.findViewById(R.id.tv_prompt);
        tipText = promptView;

        closeView = (ImageView) layout.findViewById(R.id.iv_close);
        voiceBoard = (VoiceBoard) layout.findViewById(R.id.voice_board);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#DC254D"));
        colors.add(Color.parseColor("#DC254D"));
        colors.add(Color.parseColor("#DC254D"));
        colors.add(Color.parseColor("#DC254D"));
        colors.add(Color.parseColor("#DC254D"));
        colors.add(Color.parseColor("#DC254D"));
        voiceBoard.setColors(colors, 6);

        timeView = (TextView) layout.findViewById(R.id.tv_time);
        // Until progress arrives, the time shows the maximum-time string, and resetPrompt restores
        // it.
        timeView.setText(R.string.cr_record_max_time);

        closeView.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        // Closing calls cancel rather than stop and leaves the host's cancelRecord flag untouched.
        if (v.getId() == R.id.iv_close) {
            panelView.setVisibility(View.GONE);
            AudioRecorder.getInstance().cancel();
        }
    }


    private void resetPrompt() {
        promptView.setVisibility(View.INVISIBLE);
        timeView.setText(R.string.cr_record_max_time);
    }

    /** {@link #showRecording} under the input bars' name. */
    public void startRecord() {
        showRecording();
    }

    public void showRecording() {
        panelView.setVisibility(View.VISIBLE);
        promptView.setText(R.string.cr_move_up_cancel_record);
        promptView.setVisibility(View.VISIBLE);
        promptView.setTextColor(Color.parseColor("#b1b1b1"));
        startRecording();
    }

    /** {@link #setPanelVisible} under the reply bar's name, as it ends a recording. */
    public void stopRecord(boolean visible) {
        setPanelVisible(visible);
    }

    /** {@link #stopRecording} under the reply bar's name. */
    public void release() {
        stopRecording();
    }

    public void setPanelVisible(boolean isVisible) {
        if (isVisible) {
            panelView.setVisibility(View.VISIBLE);
        } else {
            panelView.setVisibility(View.GONE);
        }
    }

    public void startRecording() {
        // A new listener is set on the shared recorder at every start.
        AudioRecorder.getInstance().setListener(new SimpleRecordListener() {
            @Override
            public void onRecordCompleted(VoiceRecord model) {
                pendingRecord = model;
                Logger.log("AudioRecorder: onRecordCompleted-->" + model.getFilePath());
                // Hosts other than the two checked keep the take but submit nothing.
                if (activity instanceof QuestionDetailActivity) {
                    Logger.log("AudioRecorder: onRecordCompleted--> cancel===" + ((QuestionDetailActivity) activity).getInputBar().cancelRecord);
                    // Submits only if the release was not a cancel; a cancelled take stays in
                    // pendingRecord but is not sent.
                    if (!((QuestionDetailActivity) activity).getInputBar().cancelRecord) {
                        setPanelVisible(false);
                        submitRecord();
                    }
                } else if (activity instanceof ReplyListActivity) {
                    Logger.log("AudioRecorder: onRecordCompleted--> cancel===" + ((ReplyListActivity) activity).getBottomHelper().cancelRecord);
                    if (!((ReplyListActivity) activity).getBottomHelper().cancelRecord) {
                        setPanelVisible(false);
                        submitRecord();
                    }
                }
            }

            @Override
            public void onVolumeChanged(int durationLevel, int decibel) {
                // The board starts on the first volume report; the level is decibel * 2 / 3 in
                // integer arithmetic, so 45 gives 30 and 2 gives 1.
                if (!voiceBoard.isStarted()) {
                    voiceBoard.start();
                }
                voiceBoard.setNextLevel(decibel * 2 / 3);
            }

            @Override
            public void onRecordStart() {
                super.onRecordStart();
            }

            @Override
            public void onRecordTooShort() {
                super.onRecordTooShort();
                // The too-short toast appears only when the user did not cancel; resetPrompt runs
                // either way, hiding the prompt and restoring the time text.
                if (activity instanceof QuestionDetailActivity) {
                    if (!((QuestionDetailActivity) activity).getInputBar().cancelRecord) {
                        activity.showToast(R.string.lib_txvideo_record_time_too_short, 0);
                        setPanelVisible(false);
                    }
                } else if (activity instanceof ReplyListActivity) {
                    if (!((ReplyListActivity) activity).getBottomHelper().cancelRecord) {
                        activity.showToast(R.string.lib_txvideo_record_time_too_short, 0);
                        setPanelVisible(false);
                    }
                }
                resetPrompt();
            }

            @Override
            public void onRecordProgress(long durationMillis) {
                // The remaining whole seconds are the maximum minus the elapsed time, truncated:
                // with a 60000 ms limit and 12500 ms elapsed, the view shows 47 followed by a
                // quote mark.
                super.onRecordProgress(durationMillis);
                // 显示剩余秒数
                timeView.setText(((AudioRecorder.getInstance().getMaxDuration() - durationMillis) / 1000) + "\"");
            }
        })
                .setRecordType(1)
                .setMinDuration(3000)
                .setClickInterval(2000)
                .setMaxDuration(60000)
                .start(activity, true);
    }

    public void stopRecording() {
        // Stops the shared recorder; whether the take is sent is decided in the listener above by
        // the host's cancelRecord.
        AudioRecorder.getInstance().stop();
    }

    private void submitRecord() {
        // Routes pendingRecord to the helper of whichever host matches; both helpers expose
        // sendVoice.
        if (activity instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) activity).getInputBar().sendVoice(pendingRecord);
        } else if (activity instanceof ReplyListActivity) {
            ((ReplyListActivity) activity).getBottomHelper().sendVoice(pendingRecord);
        }

    }
}
