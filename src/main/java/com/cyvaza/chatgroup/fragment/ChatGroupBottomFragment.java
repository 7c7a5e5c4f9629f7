/*
 * Drives the chat group's bottom input bar. It switches between a text-edit row and a
 * press-to-talk voice row, and turns taps into calls on the hosting ChatGroupActivity: emoji and
 * expand panels, hiding the addition layout, and adding and refreshing text messages. It runs
 * voice recording through the shared AudioRecorder instance. initData wires every listener, shows
 * the edit row and hides the send button. When the activity reports a countdown above zero, it
 * also starts ValidCodeService with a labelled TimeBean and registers for that label, and
 * onActionReceived then updates or hides the limit overlay. The record button's touch listener
 * compares finger height with the activity's bottom layout to choose between stopping and
 * cancelling a recording.
 */
package com.cyvaza.chatgroup.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.audio.AudioRecorder;
import syvelio.mage.log.Logger;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.R;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;
import com.cyvaza.chatgroup.helper.KeyboardHelper;
import com.cyvaza.chatgroup.helper.PanelHelper;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.utils.LinkCheckUtils;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

/**
 * 底部布局
 */

public class ChatGroupBottomFragment extends JY_Fragment implements View.OnClickListener {

    /**
     * 当前键盘模式
     **/
    private static int lastMode = -1;

    /**
     * 语音模式：默认
     **/
    private static final int MODE_DEFAULT = 0x00;

    /**
     * 语音模式：切换到语音
     **/
    private static final int MODE_VOICE = 0x01;

    /**
     * 语音模式：切换到文字编辑模式
     **/
    private static final int MODE_EDIT = 0x02;

    /**
     * 语音模式：切换到表情模式
     **/
    private static final int MODE_FACE = 0x03;

    /**
     * 语音模式：切换到扩展模式
     **/
    private static final int MODE_MORE = 0x04;

    /**
     * 当前键盘模式是否需要初始化
     */
    public static boolean isInitialized = false;

    /**
     * 聊天状态: 空闲
     **/
    public static final int STATE_IDLE = 0x00;

    /**
     * 聊天状态: 激活
     **/
    public static final int STATE_ACTIVE = 0x01;

    /**
     * 显示语音布局
     **/
    public static final int LAYOUT_AUDIO = 0x01;

    /**
     * 显示文字编辑布局
     **/
    public static final int LAYOUT_EDIT = 0x02;
    /**
     * Passed to AudioRecorder as the callback interval: 1 * 1000 = 1000 ms between progress
     * callbacks while recording.
     */
    public static final int RECORD_INTERVAL_MS = 1 * 1000;  // 录音长回调间隔（毫秒）
    /**
     * Passed to AudioRecorder as the maximum recording length: 60 * 1000 = 60000 ms, one minute.
     */
    public static final int RECORD_MAX_DURATION_MS = 60 * 1000; // 录音最大时长（毫秒）

    /**
     * 语音布局
     */
    private LinearLayout audioLayout;

    /**
     * 切换编辑语音布局
     **/
    private ImageView boardButton;

    /**
     * 按压语音按钮
     **/
    private TextView recordButton;

    /**
     * 语音布局右边扩展按钮
     **/
    private ImageView addAudioButton;

    /**
     * 编辑语音布局
     **/
    private LinearLayout editLayout;

    /**
     * 切换到语音布局
     */
    private ImageView audioButton;

    /**
     * 文字编辑框
     **/
    public EditText editText;

    /**
     * 表情布局
     **/
    private ImageView faceButton;

    /**
     * 编辑布局右边扩展按钮
     **/
    private ImageView addEditButton;

    /**
     * 发送消息按钮
     **/
    private ImageView sendButton;

    /**
     * 发送限制布局
     */
    private RelativeLayout limitLayout;

    /**
     * 发送限制
     */
    private TextView limitText;

    /**
     * 放大动画
     **/
    private Animation scaleBigAnim;

    /**
     * 缩小动画
     **/
    private Animation scaleSmallAnim;

    /**
     * Fragments are recreated through their public no-argument constructor, so this one must stay
     * public and take no parameters.
     */
    public ChatGroupBottomFragment() {
    }

    @Override
    protected int getLayoutResId() {
        // Every id looked up in initData must exist in this layout resource, or the lookups return
        // null and the casts or listener calls fail.
        return R.layout.jy_chat_group_fragment_chat_group_bottom;
    }

    @Override
    protected void initData() {
        // Each row's children are looked up inside their own container (audioLayout, editLayout,
        // limitLayout) rather than the whole fragment view.
        audioLayout = (LinearLayout) findView(R.id.conversation_bottom_ll_audio);
        boardButton = (ImageView) audioLayout.findViewById(R.id.conversation_bottom_board);
        recordButton = (TextView) audioLayout.findViewById(R.id.conversation_bottom_record);
        addAudioButton = (ImageView) audioLayout.findViewById(R.id.conversation_bottom_add_audio);

        editLayout = (LinearLayout) findView(R.id.conversation_bottom_ll_edit);
        audioButton = (ImageView) editLayout.findViewById(R.id.conversation_bottom_audio);
        editText = (EditText) editLayout.findViewById(R.id.conversation_bottom_edit);
        faceButton = (ImageView) editLayout.findViewById(R.id.conversation_bottom_face);
        addEditButton = (ImageView) editLayout.findViewById(R.id.conversation_bottom_add_edit);
        sendButton = (ImageView) editLayout.findViewById(R.id.conversation_bottom_send);

        limitLayout = (RelativeLayout) findView(R.id.conversation_bottom_limit_layout);
        limitText = (TextView) limitLayout.findViewById(R.id.conversation_bottom_limit);

        // 加载缩放动画
        scaleBigAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.jy_chat_group_scale_big_anim);
        scaleSmallAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.jy_chat_group_scale_small_anim);

        // Every tappable control except the record button shares this fragment as its click
        // listener, and onClick tells them apart by view id.
        boardButton.setOnClickListener(this);

        // 语音录制
        recordButton.setOnTouchListener(new RecordTouchListener());

        addAudioButton.setOnClickListener(this);

        // 语音、文字切换按钮
        audioButton.setOnClickListener(this);

        // 编辑框
        editText.setOnClickListener(this);
        // The watcher swaps the expand button for the send button whenever the text turns empty or
        // non-empty.
        editText.addTextChangedListener(new EditTextWatcher());

        faceButton.setOnClickListener(this);
        addEditButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // onClick has no branch for the limit layout's id, so a click on it runs no action; the
        // listener only makes the overlay take the tap.
        limitLayout.setOnClickListener(this);

        // The flag is static, so this reset is seen by every instance of the fragment, not only
        // this one.
        ChatGroupBottomFragment.isInitialized = false;
        // Starts with the add button shown and send hidden to match the empty edit box, because
        // the watcher only reacts to later text changes.
        setSendVisible(false);

        // 默认显示文本编辑布局
        switchLayout(LAYOUT_EDIT);

        // 倒计时大于0时显示发送限制并启动倒计时服务
        if (Integer.parseInt(((ChatGroupActivity) getActivity()).getCountDown()) > 0) {
            // Reached only when getCountDown parses to a value above zero; a non-numeric string
            // would already have thrown NumberFormatException in the test above.
            limitLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent(getActivity(), ValidCodeService.class);
            getActivity().startService(intent);
            TimeBean bean = new TimeBean();
            // The same label string is registered below and checked in onActionReceived; all three
            // must match for updates to reach this fragment.
            bean.setLabel("com.cyvaza.action.validcode.chatgroup");
            // Retry count is the countdown plus one, e.g. a countdown of "30" gives 31.
            bean.setRetryCount(Integer.parseInt(((ChatGroupActivity) getActivity()).getCountDown()) + 1);
            ValidCodeService.addBean(bean);
            registerActions(new String[]{"com.cyvaza.action.validcode.chatgroup"});
        }
    }

    @Override
    public void onClick(View view) {
        // Returns to the text row; the keyboard is not opened here but when the edit box itself is
        // tapped.
        if (view.getId() == R.id.conversation_bottom_board) {//切换到编辑布局
            StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_switch_text_btn);
            switchLayout(LAYOUT_EDIT);
        } else if (view.getId() == R.id.conversation_bottom_audio) {//切换到语音布局
            StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_switch_voice_btn);
            switchLayout(LAYOUT_AUDIO);

            // The voice row has no text input, so the keyboard and any open addition panel are
            // hidden together with the switch.
            KeyboardHelper.hideSoftInput(getActivity(), view);
            ((ChatGroupActivity) getActivity()).hideAdditionLayout();
        } else if (view.getId() == R.id.conversation_bottom_edit) {//编辑框
            // Both focus calls come before showSoftInput, because the input method only opens for
            // a focused view; requestFocusFromTouch also takes focus while in touch mode.
            editText.requestFocus();
            editText.requestFocusFromTouch();

            ((ChatGroupActivity) getActivity()).hideAdditionLayout();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Flags of 0 ask for the keyboard without forcing it, and the addition panel was
            // hidden first so the two don't show at once.
            imm.showSoftInput(editText, 0);

            ((ChatGroupActivity) getActivity()).scrollToBottom();
        } else if (view.getId() == R.id.conversation_bottom_face) {//表情布局
            StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_face_btn);
            // Same order as the expand-edit branch: PanelHelper runs before the activity shows the
            // panel.
            PanelHelper.beforeShowPanel(getActivity(), view);
            ((ChatGroupActivity) getActivity()).showEmojiPanel();
        } else if (view.getId() == R.id.conversation_bottom_add_audio) {//语音布局扩展按钮
            StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_more_btn);

            // The expand button sits in the voice row, so the edit row is restored first; unlike
            // the edit-row button, this path does not call PanelHelper.beforeShowPanel.
            switchLayout(LAYOUT_EDIT);

            ((ChatGroupActivity) getActivity()).showExpandPanel();
        } else if (view.getId() == R.id.conversation_bottom_add_edit) {//编辑布局扩展按钮
            StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_audio_more_btn);

            PanelHelper.beforeShowPanel(getActivity(), view);
            ((ChatGroupActivity) getActivity()).showExpandPanel();
        } else if (view.getId() == R.id.conversation_bottom_send) {//消息发送
            // Network is checked before content; each failed check shows a toast and returns with
            // the typed text left in place.
            if (!LinkCheckUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.show(R.string.jy_network_not_available, false);
                return;
            }

            // Trimming makes whitespace-only input count as empty, e.g. "   " is rejected with the
            // space toast.
            if ("".equals(editText.getText().toString().trim())) {
                ToastUtils.show(R.string.jy_chat_group_msg_space, false);
                return;
            }

            // 文本消息
            ChatGroupTextMessage textMessage = new ChatGroupTextMessage();
            // The untrimmed text is sent, so leading and trailing spaces typed by the user are
            // kept in the message.
            textMessage.initText(getActivity(), ((ChatGroupActivity) getActivity()).chatGroup.groupId, 0, "", editText.getText().toString());
            ((ChatGroupActivity) getActivity()).addMessage(textMessage);
            ((ChatGroupActivity) getActivity()).refreshMessages();
            // Clearing the box fires EditTextWatcher, which hides the send button and shows the
            // expand button again.
            editText.setText("");
        }
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        // The base class handles the action first; only the countdown label is handled here.
        super.onActionReceived(action, intent);
        if ("com.cyvaza.action.validcode.chatgroup".equals(action)) {
            // Reads the TimeBean stored under the "bean" extra and calls getRetryCount on it
            // directly.
            TimeBean bean = (TimeBean) intent.getSerializableExtra("bean");
            // A count of 0 or less hides the overlay; e.g. a count of 5 shows "5" on a disabled
            // overlay.
            if (bean.getRetryCount() <= 0) {
                limitLayout.setVisibility(View.GONE);
            } else {
                limitLayout.setVisibility(View.VISIBLE);
                // While the countdown runs the overlay is disabled and shows the remaining count
                // as text.
                limitLayout.setEnabled(false);
                limitText.setText(String.valueOf(bean.getRetryCount()));
            }
        }
    }

    /**
     * 按压语音覆盖布局触发的触摸事件
     */
    private class RecordTouchListener implements View.OnTouchListener {

        /**
         * 上次触摸的Y坐标
         */
        private float lastTouchY;

        /**
         * Each event first reads where the activity's bottom layout sits; loc[1] is its top edge
         * in window coordinates.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int[] loc = {0, 0};
            ((ChatGroupActivity) getActivity()).bottomLayout.getLocationInWindow(loc);
            float bottomView_y = loc[1];

            // Only the record button is handled; for any other view false is returned, so the
            // event is not consumed.
            if (v.getId() == R.id.conversation_bottom_record) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:// 按下
                        Logger.d("按下录音按钮");
                        StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_record_down_btn);
                        // The raw screen Y is stored so ACTION_UP can reuse the last known finger
                        // height.
                        lastTouchY = event.getRawY();
                        recordButton.setText(getString(R.string.jy_chat_group_loosen_and_finish_space));
                        recordButton.setSelected(true);
                        ((ChatGroupActivity) getActivity()).setVoiceAnimation(true);
                        ((ChatGroupActivity) getActivity()).setCancelVisible(false);
                        // The pressed-state text, selection and voice animation are set before
                        // recording starts.
                        startRecording();
                        break;
                    case MotionEvent.ACTION_MOVE: // 移动
                        Logger.d("按下录音按钮.移动");
                        StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_record_move_btn);
                        lastTouchY = event.getRawY();
                        recordButton.setSelected(true);
                        // Screen Y grows downward, so bottomView_y >= lastTouchY means the finger
                        // is at or above the bottom layout's top; e.g. top 1500 and finger at 1200
                        // shows the cancel hint.
                        if (bottomView_y >= lastTouchY) {//手指移动进度大于聊天布局底部，显示取消布局，不显示语音动画
                            ((ChatGroupActivity) getActivity()).setVoiceAnimation(false);
                            ((ChatGroupActivity) getActivity()).setCancelVisible(true);
                        } else {//手指没有移动到底部，隐藏取消布局，显示语音动画
                            ((ChatGroupActivity) getActivity()).setVoiceAnimation(true);
                            ((ChatGroupActivity) getActivity()).setCancelVisible(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP: // 抬起
                        Logger.d("松开录音按钮");
                        StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_record_up_btn);
                        recordButton.setText(getString(R.string.jy_chat_group_press_and_talk_space));
                        recordButton.setSelected(false);
                        ((ChatGroupActivity) getActivity()).setVoiceAnimation(false);// 隐藏动画
                        ((ChatGroupActivity) getActivity()).setCancelVisible(false);// 隐藏取消布局

                        Logger.d("松开录音按钮");
                        Logger.d("bottomY＝" + bottomView_y);
                        Logger.d("eventY＝" + lastTouchY);
                        // The choice uses lastTouchY from ACTION_DOWN or the last ACTION_MOVE, not
                        // the Y of this ACTION_UP event; a release at or above the layout cancels,
                        // lower stops and keeps the recording.
                        if (bottomView_y >= lastTouchY) {//抬起位置在bottomView之上则取消录音，否则结束录音
                            cancelRecording();
                        } else {
                            stopRecording();
                        }
                        break;
                    // Extra fingers going down or up are ignored, so recording goes on until the
                    // first finger lifts.
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    // Any other action, such as ACTION_CANCEL, resets the button and hides the
                    // overlays, then cancels the recording.
                    default:
                        recordButton.setText("按住 说话");
                        recordButton.setSelected(false);
                        ((ChatGroupActivity) getActivity()).setVoiceAnimation(false);// 隐藏动画
                        ((ChatGroupActivity) getActivity()).setCancelVisible(false);// 隐藏取消布局
                        cancelRecording();

                        return true;
                }

                // Every event on the record button is consumed, which keeps the following MOVE and
                // UP events coming to this listener.
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecording() {
        // Logs the cancel event, then cancels through the same AudioRecorder instance that
        // startRecording started.
        StatUtils.onEvent(getActivity(), R.string.jy_statistics_chat_group_record_cancle);
        AudioRecorder.getInstance().cancel();
    }

    /**
     * 开启录音
     */
    private void startRecording() {
        // Each press installs a new BottomAudioRecordCallback bound to this fragment, sets the
        // options on the shared recorder, then starts it with this fragment.
        AudioRecorder.getInstance().setRecordListener(new BottomAudioRecordCallback(this))
                .setAudioSource(1)
                .setBufferSize(3000)
                .setCallbackInterval(RECORD_INTERVAL_MS)//长回调间隔
                .setMaxDuration(RECORD_MAX_DURATION_MS)//录制时间
                .start(this);
    }

    /**
     * Static helper that uses only the given context; a null context logs and returns false.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean requestAudioFocus(Context context, boolean isRequest) {
        if (context == null) {
            Logger.d("ANDROID_LAB context is null.");
            return false;
        }

        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean result = false;
        if (isRequest) {
            // Asks for transient focus on the music stream with no listener, and returns true only
            // when the request is granted.
            int ret = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            result = ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            // Abandoning with a null listener; the result is compared with the same granted
            // constant as a request.
            int ret = audioManager.abandonAudioFocus(null);
            result = ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return result;
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // Stops the shared recorder; ACTION_UP calls this only when the finger was released below
        // the bottom layout.
        AudioRecorder.getInstance().stop();
    }

    /**
     * 输入框文字变化监听，切换发送按钮
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable k) {
            // Only an exactly empty string hides the send button; whitespace-only text shows it,
            // and the send click then rejects it after trimming.
            if (k.toString().equals("")) {
                setSendVisible(false);
            } else {
                setSendVisible(true);
            }
        }
    }

    /**
     * 设置发送按钮是否可见
     *
     * @param isVisible 是否显示发送按钮
     */
    private void setSendVisible(boolean isVisible) {
        // The expand and send buttons swap places: the expand button is always set, and the send
        // button only changes when its visibility differs.
        if (isVisible) {
            addEditButton.setVisibility(View.GONE);
            if (sendButton.getVisibility() == View.GONE) {
                sendButton.setVisibility(View.VISIBLE);
            }
        } else {
            addEditButton.setVisibility(View.VISIBLE);
            if (sendButton.getVisibility() == View.VISIBLE) {
                sendButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 切换布局
     *
     * @param layoutType 布局类型
     */
    private void switchLayout(int layoutType) {
        // Only LAYOUT_AUDIO and LAYOUT_EDIT are handled; any other value leaves both rows as they
        // are.
        if (LAYOUT_AUDIO == layoutType) {
            audioLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        } else if (LAYOUT_EDIT == layoutType) {
            audioLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
        }
    }

}
