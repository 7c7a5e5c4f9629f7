/*
 * Drives a reply bar that switches between a text field and a hold-to-record button, sends text or
 * recorded voice replies through ReviewVoiceUploader, and receives the outcome through the
 * QuestionActionView callbacks. The toggle icon's tag holds the current mode, MODE_TEXT or
 * MODE_VOICE; the toggle click and setReplyTarget both read and flip it. replyToId is shared
 * state: setReplyTarget updates it, and each send passes it with the activity's question id.
 * Recording itself lives in the activity's record helper; this class only starts, stops and
 * releases it from touches on the record button.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import syvelio.framework.activity.permission.PermissionCallback;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.record.RecordedAudio;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.ReplyListActivity;
import com.cyvaza.lib.square.common.question.api.ReviewVoiceUploader;
import com.cyvaza.lib.square.common.question.callback.QuestionActionView;
import com.cyvaza.lib.square.common.question.view.JYFCancelEventConstraintLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 功能：发送语音和文字回复
 */
public class ReplyInputBar2 implements View.OnTouchListener, QuestionActionView {

    /**
     * 当前页面
     */
    private ReplyListActivity activity;

    /**
     * 回复目标的ID
     */
    private String replyToId = "";

    /**
     * 语音||文字切换按钮
     */
    private ImageView modeToggle;

    /**
     * 模式按钮：
     * 切换到语音
     */
    public static final int MODE_VOICE = 1;

    /**
     * 模式按钮
     * 切换到文字
     */
    public static final int MODE_TEXT = 2;

    /**
     * 根布局，用作上滑取消录音的边界
     */
    private JYFCancelEventConstraintLayout recordBounds;

    /**
     * 文字输入的容器
     */
    private ConstraintLayout textLayout;

    /**
     * 输入框
     */
    public EditText inputEdit;

    /**
     * 发送评论按钮
     */
    private TextView sendButton;

    /**
     * 录音按钮
     */
    private TextView recordButton;

    /**
     * 输入的文字
     */
    private String inputText;

    /**
     * 是否取消录音
     */
    public boolean cancelRecord = false;

    /**
     * 构造器
     */
    public ReplyInputBar2(ReplyListActivity activity, View v) {
        this.activity = activity;
        // 背景录音层
        recordBounds = (JYFCancelEventConstraintLayout) v;
        // 语音和文字模式切换
        modeToggle = v.findViewById(R.id.iv_change);
        // The bar starts in text mode; the tag has to be set here because the toggle click and
        // setReplyTarget both cast it to int.
        modeToggle.setTag(MODE_TEXT);
        // 文字输入的容器
        textLayout = v.findViewById(R.id.text_layout);
        // 初始化输入框
        inputEdit = v.findViewById(R.id.edit_text);
        inputEdit.setHint(R.string.lib_square_question_i_go_to_reply);
        sendButton = v.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(toolbarClickListener);

        // 初始化录音按钮
        recordButton = v.findViewById(R.id.tv_record);
        recordButton.setText(R.string.lib_square_question_hold_on_to_reply);
        recordButton.setOnTouchListener(this);

        modeToggle.setOnClickListener(toolbarClickListener);

        // 监听输入框的文字变化
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while StringUtil2.isEmpty reports the text as
                // non-empty.
                inputText = s.toString();
                if (!StringUtil2.isEmpty(inputText)) {
                    // 如果输入的文字不为空
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    // 如果输入的文字为空
                    sendButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置回复目标
     */
    /** {@link #setReplyTarget} under the rows' name: the input opens for that reply. */
    public void showReplyInput(String targetId, String targetName) {
        setReplyTarget(targetId, targetName);
    }

    public void setReplyTarget(String targetId, String targetName) {

        // Choosing a reply target always ends in text mode: from voice mode the bar switches over
        // and opens the keyboard, and in text mode the keyboard opens only if the activity reports
        // it as not showing.
        if (modeToggle.getTag() != null) {
            int currentMode = (int) modeToggle.getTag();
            if (currentMode == MODE_VOICE) {
                modeToggle.setImageResource(R.drawable.lib_square_icon_keyboard);
                modeToggle.setTag(MODE_TEXT);

                recordButton.setVisibility(View.GONE);
                textLayout.setVisibility(View.VISIBLE);
                KeyboardUtil.showKeyboard(inputEdit);
                inputEdit.setHint("回复" + targetName);
                // Typed text is kept when the same target is chosen again and cleared only when
                // the target changes.
                if (!replyToId.equals(targetId)) {
                    inputEdit.setText("");
                }
            } else if (currentMode == MODE_TEXT) {
                // 如果当前已经是文字模式
                inputEdit.setHint("回复" + targetName);
                if (!replyToId.equals(targetId)) {
                    inputEdit.setText("");
                }
                if (!activity.keyboardShowing) {
                    KeyboardUtil.showKeyboard(inputEdit);
                }
            }
        }
        // The target is stored after the comparisons above, so they compare against the previous
        // one.
        this.replyToId = targetId;
    }


    /**
     * 语音回复按钮的触摸处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Any playing audio is stopped on press so playback does not overlap the new recording.
        if (action == MotionEvent.ACTION_DOWN) {
            if (AudioPlayer.getInstance(activity).isPlaying()) {
                AudioPlayer.getInstance(activity).stop();
            }
            // 按下的时候开始：判断是否有相应的权限再录制
            if (hasAudioPermissions()) {
                activity.getRecordHelper().startRecord();
            } else {
                // Without both permissions this press does not record: cancelNextTouch is called
                // on the bounds layout, permissions are requested with empty callbacks, and the
                // user has to press again after granting them.
                recordBounds.cancelNextTouch();
                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                PermissionCallback callback = new PermissionCallback(permissions) {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String[] deniedPermissions) {

                    }
                };
                callback.setRequired(false);
                activity.requestPermission(callback);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            float upY = event.getRawY();
            Logger.d("AudioRecorder: upY = " + upY + " , boundTop = " + recordBounds.getTop());

            // Releasing above the bounds layout's top counts as a cancel: lifting at y 100 with a
            // top of 300 stops the recording with false; the helper is released in every case.
            cancelRecord = upY < recordBounds.getTop();

            if (cancelRecord) {
                activity.getRecordHelper().stopRecord(false);
            }

            activity.getRecordHelper().release();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float moveY = event.getRawY();
            Logger.d("AudioRecorder: moveY = " + moveY + " , boundTop = " + recordBounds.getTop());
            // While dragging, the hint switches to the cancel text above the top edge and back to
            // the slide-up hint below it, matching the decision made on release.
            if (moveY < recordBounds.getTop()) {
                activity.getRecordHelper().tipText.setText(R.string.cr_cancel_record);
                activity.getRecordHelper().tipText.setTextColor(Color.parseColor("#DC254D"));
            } else {
                activity.getRecordHelper().tipText.setText(R.string.cr_move_up_cancel_record);
                activity.getRecordHelper().tipText.setTextColor(Color.parseColor("#b1b1b1"));
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture is handled like a slide-up cancel: the recording is stopped with
            // false and the helper released.
            cancelRecord = true;
            activity.getRecordHelper().stopRecord(false);
            activity.getRecordHelper().release();
        }
        // Returning true consumes every event, so the button keeps receiving MOVE and UP after the
        // first DOWN.
        return true;
    }

    /**
     * 功能：判断是否有录音的权限
     */
    private boolean hasAudioPermissions() {
        // Recording and external storage write permission must both be granted; if either is
        // missing, the press goes to the permission request.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 切换输入模式与发送文字评论
     */
    private ActivityListener toolbarClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.iv_change) {
                if (modeToggle.getTag() != null) {
                    int currentMode = (int) modeToggle.getTag();
                    if (currentMode == MODE_VOICE) {
                        modeToggle.setImageResource(R.drawable.lib_square_icon_keyboard);
                        modeToggle.setTag(MODE_TEXT);

                        recordButton.setVisibility(View.GONE);
                        textLayout.setVisibility(View.VISIBLE);
                        KeyboardUtil.showKeyboard(inputEdit);
                    } else if (currentMode == MODE_TEXT) {
                        modeToggle.setImageResource(R.drawable.lib_square_icon_voice);
                        modeToggle.setTag(MODE_VOICE);

                        recordButton.setVisibility(View.VISIBLE);
                        textLayout.setVisibility(View.GONE);
                        KeyboardUtil.hideKeyboard(inputEdit);
                    }
                }
            } else if (v.getId() == R.id.tv_send) {
                // The text is read from the field at send time and posted for the current question
                // and replyToId, with loading shown until a callback hides it.
                inputText = inputEdit.getText().toString();
                activity.showLoading2();
                new ReviewVoiceUploader(activity, ReplyInputBar2.this).sendTextReview(activity.questionId, replyToId, inputText);
            }
        }
    };

    /**
     * 发送评论的语音文件
     */
    public void sendVoice(RecordedAudio voice) {
        // Same upload path as text replies, with the recorded audio in place of the text.
        activity.showLoading2();
        new ReviewVoiceUploader(activity, ReplyInputBar2.this).sendVoiceReview(activity.questionId, replyToId, voice);
    }

    /**
     * 发送评论或者语音评论成功
     */
    @Override
    public void onActionSuccess(String message) {
        // On success the list refreshes so the new reply appears, and the field is cleared and the
        // keyboard hidden for the next reply.
        if (activity != null) {
            activity.showMessage(message, Toast.LENGTH_SHORT);
            activity.hideLoading2();
            activity.getContentHelper().refreshLayout.autoRefresh();
        }
        inputEdit.setText("");
        KeyboardUtil.hideKeyboard(inputEdit);
    }

    /**
     * 发送评论或者语音评论失败
     */
    @Override
    public void onActionFail(String message) {
        // On failure the typed text stays in the field so it can be sent again.
        if (activity != null) {
            activity.hideLoading2();
            activity.showMessage(message, Toast.LENGTH_SHORT);
        }
    }
}
