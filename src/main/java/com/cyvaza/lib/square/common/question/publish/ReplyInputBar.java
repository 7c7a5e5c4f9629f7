/*
 * Runs the bottom input bar of the question detail screen, which switches between a text field and
 * a hold-to-record button; the current mode is kept as an Integer tag on toggleIcon. Without a
 * reply target it sends answers to activity.qid; after setReplyTarget it sends reviews to the
 * stored uid and cid until cancelReply. Text is sent by the send button. Voice is recorded through
 * the activity's record panel while the record button is held, and the panel calls sendVoice when
 * a take completes and cancelRecord is false. Upload results return through the QuestionActionView
 * callbacks, which clear the input and refresh the list holder.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import syvelio.framework.activity.permission.PermissionListener;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.bean.VoiceRecord;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.api.AnswerVoiceUploader;
import com.cyvaza.lib.square.common.question.api.ReviewVoiceUploader;
import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.lib.square.common.question.view.JYFCancelEventConstraintLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 类描述：问答详情页底部回复栏
 */

public class ReplyInputBar implements View.OnTouchListener, QuestionActionView {

    /**
     * Values stored in toggleIcon's tag; the tag, not the icon image, decides what a toggle click
     * or a reply does.
     */
    public static final int MODE_VOICE = 1;
    public static final int MODE_KEYBOARD = 2;

    private QuestionDetailActivity activity;
    private JYFCancelEventConstraintLayout recordLayout;

    private ImageView toggleIcon;

    private ConstraintLayout textLayout;
    public EditText editText;
    private TextView sendView;
    private TextView recordView;

    /**
     * Last reply target; starting as empty strings keeps the equals checks below working and makes
     * a first non-empty target clear the field.
     */
    private String replyUid = "";
    private String replyCid = "";

    private String inputText;
    /**
     * Chooses between a review upload (true) and an answer upload (false) for both text and voice.
     */
    private boolean isReplying = false;

    /**
     * Written by onTouch before it stops the recorder and read by the panel's callbacks, so a
     * cancelled take is neither submitted nor reported as too short.
     */
    public boolean cancelRecord = false;

    public ReplyInputBar(QuestionDetailActivity activity, View layout) {
        this.activity = activity;
        this.recordLayout = (JYFCancelEventConstraintLayout) layout;

        toggleIcon = (ImageView) layout.findViewById(R.id.iv_change);
        // Starts in keyboard mode; the tag is boxed to Integer, and each (int) cast below unboxes
        // it.
        toggleIcon.setTag(MODE_KEYBOARD);
        textLayout = (ConstraintLayout) layout.findViewById(R.id.text_layout);
        editText = (EditText) layout.findViewById(R.id.edit_text);
        sendView = (TextView) layout.findViewById(R.id.tv_send);
        sendView.setOnClickListener(clickListener);
        recordView = (TextView) layout.findViewById(R.id.tv_record);
        recordView.setOnTouchListener(this);

        toggleIcon.setOnClickListener(clickListener);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // inputText follows every edit, and the send button shows only while
                // StringUtil2.isEmpty reports the text as non-empty.
                inputText = s.toString();
                if (!StringUtil2.isEmpty(inputText)) {
                    sendView.setVisibility(View.VISIBLE);
                } else {
                    sendView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 切换回复目标，并切换到文字输入
     */
    public void reply(String uid, String cid, String name) {
        setReplyTarget(uid, cid, name);
    }

    public void replyTo(String uid, String cid, String name) {
        setReplyTarget(uid, cid, name);
    }

    /**
     * In voice mode this first switches to keyboard mode and opens the keyboard; in keyboard mode
     * it opens the keyboard only if the activity reports it hidden. A draft survives re-targeting
     * the same uid and cid and is cleared for a new target: replying twice to cid 1 keeps it, and
     * then replying to cid 2 empties it.
     */
    public void setReplyTarget(String uid, String cid, String name) {
        isReplying = true;
        if (toggleIcon.getTag() != null) {
            int mode = (int) toggleIcon.getTag();
            switch (mode) {
                case MODE_VOICE:
                    toggleIcon.setImageResource(R.drawable.lib_square_icon_keyboard);
                    toggleIcon.setTag(MODE_KEYBOARD);
                    recordView.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(editText);
                    editText.setHint("回复" + name);
                    if (!replyUid.equals(uid) || !replyCid.equals(cid)) {
                        // 如果回复目标发生变化，才清空
                        editText.setText("");
                    }
                    break;
                case MODE_KEYBOARD:
                    editText.setHint("回复" + name);
                    if (!replyUid.equals(uid) || !replyCid.equals(cid)) {
                        // 如果回复目标发生变化，才清空
                        editText.setText("");
                    }
                    if (!activity.keyboardShowing) {
                        com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(editText);
                    }
                    break;
            }
        }
        // Stored only after the comparisons above, which need the previous target.
        replyUid = uid;
        replyCid = cid;
    }

    /**
     * 取消回复目标，恢复为回答问题的输入状态
     */
    /** {@link #cancelReply} under the header row's name. */
    public void hideInput() {
        cancelReply();
    }

    /**
     * Unlike setReplyTarget, this clears the text in both modes; replyUid and replyCid are kept,
     * so only isReplying switches sends back to answers.
     */
    public void cancelReply() {
        isReplying = false;
        if (toggleIcon.getTag() != null) {
            int mode = (int) toggleIcon.getTag();
            switch (mode) {
                case MODE_VOICE:
                    toggleIcon.setImageResource(R.drawable.lib_square_icon_keyboard);
                    toggleIcon.setTag(MODE_KEYBOARD);
                    recordView.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                    com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(editText);
                    editText.setHint(R.string.lib_square_question_i_go_to_answer);
                    editText.setText("");
                    break;
                case MODE_KEYBOARD:
                    editText.setHint(R.string.lib_square_question_i_go_to_answer);
                    editText.setText("");
                    if (!activity.keyboardShowing) {
                        com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(editText);
                    }
                    break;
            }
        }
    }

    /**
     * 录音按钮的触摸处理
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // 停止播放
            if (AudioPlayer.getInstance(activity).isPlaying()) {
                AudioPlayer.getInstance(activity).stop();
            }

            if (hasRecordPermissions()) {
                // showRecording makes the panel visible and starts the recorder.
                activity.getRecordPanel().showRecording();
            } else {
                // 取消本次触摸事件
                recordLayout.cancelNextTouch();
                // Both permissions are requested together; the listener's callbacks are empty, so
                // after granting the user has to press again to record.
                String[] permissions = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionListener listener = new PermissionListener(permissions) {
                    @Override
                    public void onDenied(String[] permissions) {
                    }

                    @Override
                    public void onGranted() {

                    }
                };
                listener.setShowTip(false);
                activity.requestPermission(listener);
            }

        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            // Releasing above the bar's top edge counts as cancel: with getTop() at 1800 and a
            // release at raw Y 1500, cancelRecord becomes true. The raw Y is a screen coordinate,
            // while getTop() is relative to the bar's parent.
            float upY = motionEvent.getRawY();
            Logger.log("AudioRecorder: upY = " + upY + " , boundTop = " + recordLayout.getTop());

            if (upY < recordLayout.getTop()) {
                cancelRecord = true;
            } else {
                cancelRecord = false;
            }

            // cancelRecord is set before stopRecording so the completion callback sees it; a
            // cancelled take hides the panel here, and a normal take is hidden by the panel when
            // it submits.
            if (cancelRecord) {
                activity.getRecordPanel().setPanelVisible(false);
            }

            activity.getRecordPanel().stopRecording();

        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

            float moveY = motionEvent.getRawY();
            Logger.log("AudioRecorder: moveY = " + moveY + " , boundTop = " + recordLayout.getTop());

            // Only the prompt changes while the finger moves; the cancel decision is made again on
            // release.
            if (moveY < recordLayout.getTop()) {
                activity.getRecordPanel().promptView.setText(R.string.cr_cancel_record);
                activity.getRecordPanel().promptView.setTextColor(Color.parseColor("#DC254D"));
            } else {
                activity.getRecordPanel().promptView.setText(R.string.cr_move_up_cancel_record);
                activity.getRecordPanel().promptView.setTextColor(Color.parseColor("#b1b1b1"));
            }


        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture is treated like a release above the bar.
            cancelRecord = true;
            activity.getRecordPanel().setPanelVisible(false);
            activity.getRecordPanel().stopRecording();
        }
        // Returning true for every action keeps MOVE, UP and CANCEL of the same gesture arriving
        // at this listener.
        return true;
    }

    /**
     * Recording needs both checks to pass; if either fails, onTouch asks for permission instead.
     */
    private boolean hasRecordPermissions() {
        int permission = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO");
        int permission2 = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        return permission == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED;
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // The toggle flips the tag between the two modes, swaps the record button and text
            // area, and shows or hides the keyboard.
            int id = v.getId();
            if (id == R.id.iv_change) {
                if (toggleIcon.getTag() != null) {
                    int mode = (int) toggleIcon.getTag();
                    switch (mode) {
                        case MODE_VOICE:
                            toggleIcon.setImageResource(R.drawable.lib_square_icon_keyboard);
                            toggleIcon.setTag(MODE_KEYBOARD);
                            recordView.setVisibility(View.GONE);
                            textLayout.setVisibility(View.VISIBLE);
                            com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.showKeyboard(editText);
                            break;
                        case MODE_KEYBOARD:
                            toggleIcon.setImageResource(R.drawable.lib_square_icon_voice);
                            toggleIcon.setTag(MODE_VOICE);
                            recordView.setVisibility(View.VISIBLE);
                            textLayout.setVisibility(View.GONE);
                            com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.hideKeyboard(editText);
                            break;
                    }
                }
            } else if (id == R.id.tv_send) {
                // Progress shown in either branch is dismissed by onPublishSuccess or
                // onPublishFail; isReplying picks a review to replyUid and replyCid or an answer
                // to activity.qid.
                inputText = editText.getText().toString();
                if (isReplying) {
                    activity.showProgress();
                    new ReviewVoiceUploader(activity, ReplyInputBar.this).sendTextReview(replyUid, replyCid, inputText);
                } else {
                    activity.showProgress();
                    new AnswerVoiceUploader(activity, ReplyInputBar.this).submitTextAnswer(activity.qid, inputText);
                }
            }
        }
    };

    /**
     * 发送语音
     *
     * @param voiceRecord, 录音Model
     */
    public void sendVoice(VoiceRecord voiceRecord) {
        // Called by VoiceRecordPanel.submitRecord with the finished take; routing follows
        // isReplying, as for text.
        activity.showProgress();
        if (isReplying) {
            new ReviewVoiceUploader(activity, ReplyInputBar.this).sendVoiceReview(replyUid, replyCid, voiceRecord);
        } else {
            new AnswerVoiceUploader(activity, ReplyInputBar.this).submitVoiceAnswer(activity.qid, voiceRecord);
        }
    }

    /**
     * The generic action callbacks share the publish handlers.
     */
    @Override
    public void onActionSuccess(String message) {
        onPublishSuccess(message);
    }

    @Override
    public void onActionFail(String errorMsg) {
        onPublishFail(errorMsg);
    }

    @Override
    public void onPublishSuccess(String message) {
        activity.showMessage(message, 0);
        activity.dismissProgress();
        // isReplying and the target are left as they are, so the next send goes to the same
        // target.
        editText.setText("");
        com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.hideKeyboard(editText);

        // Starts a refresh on the list holder's layout, whose refresh listener is that holder's
        // onRefresh, so the question and answers reload.
        activity.getListHolder().refreshLayout.autoRefresh();
    }

    @Override
    public void onPublishFail(String errorMsg) {
        // An empty error message dismisses the progress without a message.
        if (!StringUtil2.isEmpty(errorMsg)) {
            activity.showMessage(errorMsg, 0);
        }
        activity.dismissProgress();
    }
}
