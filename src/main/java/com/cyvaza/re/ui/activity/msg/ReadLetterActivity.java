/*
 * Conversation page with one other user, named by the to_uid extra: it shows that user's profile
 * and the letters between the two, and lets the reader send text or a voice letter recorded while
 * a button is held. Loading is a chain of callbacks. The profile answer from loadSession calls
 * loadPayStatus, whose black-list answer calls loadMessages, whose answer fills mailList and
 * builds the adapter once. Text goes through MailApi and, when the backend answers code 2, on to
 * an order paid through PayHelper; voice goes through an upload; each success reloads the letters.
 * The popup under the title toggles follow and block, and the isFriend and isBlocked flags flip
 * only on a successful answer.
 */
package com.cyvaza.re.ui.activity.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvaza.j_libs.log.Logger;
import com.cyvaza.j_libs.framework.ActivityRouter;
import com.cyvaza.j_libs.framework.AppConfig;
import com.cyvaza.j_libs.framework.UploadCallback;
import com.cyvaza.j_libs.util.NetworkUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.MailInfo;
import com.cyvaza.re.network.api.BlockApi;
import com.cyvaza.re.network.api.FollowRequest2;
import com.cyvaza.re.network.api.GiftApi;
import com.cyvaza.re.network.api.MailApi;
import com.cyvaza.re.network.api.ProfileRequest;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogUtil;
import com.cyvaza.re.util.ProfileNavigator;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.MailAdapter;
import com.cyvaza.re.ui.views.LoadMoreListener;
import com.cyvaza.re.ui.views.PullToRefreshView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReadLetterActivity extends CommTitleActivity implements View.OnClickListener,
        LoadMoreListener {

    Context context4;
    InputMethodManager inputMethodManager;

    private ImageView inputSwitch, voiceSwitch;
    private TextView sendButton; // 发送按钮
    EditText inputEdit;
    Button voiceButton;
    private LinearLayout inputLayout, voiceLayout;

    private TextView payButton;

    private PopupWindow menuPopup;
    View popupView;

    int position = -1;

    // 消息列表
    ListView listView;
    PullToRefreshView refreshView;
    MailAdapter adapter;
    /**
     * Ticked means the sender pays: it is sent as self_pay 1 with voice and as a flag with text,
     * where it also clears sendMail's last flag.
     */
    CheckBox selfPayCheck;

    TextView replyButton;
    TextView blockButton;
    /**
     * The letter passed in the mailinfo extra, if any; it seeds mailList before the first load.
     */
    private MailInfo mailInfo;
    ImageView avatarView;
    View toolbarView;

    long toUid;
    String nickname;
    String avatarUrl;
    String msgId;

    /**
     * Taken from the other user's letters in LoadMessagesCallback; 2 makes sendText ask the sender
     * to pay when the self-pay box is unticked.
     */
    int mailType;
    /**
     * From the boxtype extra: "inbox" makes sendText reply to msgId, and deleteMail passes it on.
     */
    private String boxType;
    /**
     * Static, so every instance shares it: 1 after onCreate and after stopRecording, 0 while a
     * recording runs, which onPause checks so it can stop the recording.
     */
    static int pageState = -1;

    private final int TYPE_TEXT = 0;
    private final int TYPE_VOICE = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_FILE = 3;
    private final int TYPE_OTHER = 4;

    /**
     * Static, so it outlives the page; true shows the voice layout and false the text input (see
     * switchMode).
     */
    private static boolean editMode = false;

    /**
     * 消息式 数据列表
     */
    List<MailInfo> mailList = null;
    // 录音
    String soundPath = "";
    // 录音上一秒的时间
    long lastTime = -1;
    // 定时器任务
    TimerTask timerTask = null;
    // 计时器
    Timer timer = null;
    boolean isBlocked = false;// 是否已拉黑对方

    boolean isFriend = false;
    /**
     * Set from the last load's MailPage; false turns a pull into a toast instead of a reload.
     */
    boolean hasMore = true;

    /**
     * A pull reloads the whole conversation, because LoadMessagesCallback replaces the list, and
     * that callback also ends the refresh.
     */
    @Override
    public void onRefresh(PullToRefreshView view) {
        if (hasMore)
            loadMessages();
        else {
            // Ended here because no request is made that would call finishRefresh.
            refreshView.finishRefresh();
            ToastUtil.showRes(R.string.msg_limit_top, false);
        }
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.str_system_msg);
    }

    @Override
    protected void setupTitleButtons(TextView eText, ImageView iView) {
        eText.setVisibility(View.VISIBLE);
        iView.setVisibility(View.GONE);
        eText.setText("更多");

        eText.setOnClickListener(new MoreClickListener(this));
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, R.layout.activity_read_letter, null);
    }

    /**
     * Called from initContent; it looks the views up by id, so the layout from
     * isLoginOrRegisterTransition must already be set.
     */
    @Override
    protected void isAdvertShadeTransition() {
        sendButton = (TextView) findViewById(R.id.button_send);
        voiceButton = (Button) findViewById(R.id.button_voice);
        // The button's look comes from a normal/selected selector, so setSelected(true) while
        // recording switches its image.
        voiceButton.setBackgroundDrawable(ProfileNavigator.createSelector(R.drawable.btn_voice_normal,
                R.drawable.btn_voice_selected));
        voiceButton.setSelected(false);
        inputSwitch = (ImageView) findViewById(R.id.img_img);
        voiceSwitch = (ImageView) findViewById(R.id.imagebutton_switch);
        avatarView = (ImageView) findViewById(R.id.image_image);
        // The avatar's parent bar stays hidden until SessionCallback has the profile.
        toolbarView = (View) avatarView.getParent();
        toolbarView.setVisibility(View.GONE);

        inputEdit = (EditText) findViewById(R.id.edittext_text);
        // Not focusable at first, so the keyboard stays down when the page opens; a tap makes the
        // field focusable in onClick and raises the keyboard.
        inputEdit.setFocusable(false);
        inputEdit.setFocusableInTouchMode(false);
        inputEdit.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview_chat);
        // A transparent selector, so tapped rows are not highlighted.
        listView.setSelector(new ColorDrawable(0));
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        voiceLayout = (LinearLayout) findViewById(R.id.layout_voice);
        inputLayout.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        sendButton.setOnClickListener(this);
        inputSwitch.setOnClickListener(this);

        voiceSwitch.setOnClickListener(this);

        // Touches on the list hide the keyboard without being consumed.
        listView.setOnTouchListener(new ListTouchListener(this));

        voiceButton.setOnTouchListener(new ButtonTouchListener(this));

        selfPayCheck = (CheckBox) findViewById(R.id.checkbox_self);
        ((ViewGroup) selfPayCheck.getParent()).setOnClickListener(new SelfPayClickListener(this));
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
        // Seeded with the passed-in letter; the first loaded page clears it, and no adapter shows
        // the list before then.
        mailList = new ArrayList<MailInfo>();
        if (mailInfo != null)
            mailList.add(mailInfo);
        // Starts the load chain: profile, then black list, then letters.
        loadSession();

        setContentPadding(123000, R.string.event_read_letter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_send:
                StatisticsUtil.trackEvent(123000, R.string.action_back);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
                String text = inputEdit.getText().toString();
                // Blank text is refused with a toast and nothing is sent.
                if (ProfileNavigator.isBlank(text)) {
                    ToastUtil.showText(getString(R.string.message_null), false);
                    return;
                }
                sendText(text);
                // The input is cleared at once; the text travels on in SendTextCallback, so a
                // code-2 answer can still order payment for it.
                inputEdit.setText("");
                break;
            case R.id.edittext_text:
                // The first tap makes the field focusable, since it starts unfocusable, and raises
                // the keyboard.
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, 0);
                break;
            case R.id.img_img:
                StatisticsUtil.trackEvent(123000, R.string.action_keyboard_toggle);
                // editMode true shows the voice layout, so this tap leaves the text input for
                // voice.
                editMode = true;
                switchMode(editMode);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                }
                break;
            case R.id.imagebutton_switch:
                editMode = false;
                switchMode(editMode);
                break;
            case R.id.button_reply:// 关注/取关
                StatisticsUtil.trackEvent(123000, R.string.action_un_follow);
                // The menu closes before the request; its label is rebuilt from isFriend the next
                // time it opens.
                menuPopup.dismiss();
                toggleFriend();
                break;
            case R.id.button_pay:
                StatisticsUtil.trackEvent(123000, R.string.action_pay);
                Intent intent = new Intent();
                intent.putExtra("uid", toUid);
                // Opens another page through the router and hands it the other user's uid.
                ActivityRouter.getInstance().open(this, Integer.valueOf(129000), intent);
                menuPopup.dismiss();
                break;
            case R.id.button_block:// 拉黑/解黑
                StatisticsUtil.trackEvent(123000, R.string.event_block);
                menuPopup.dismiss();
                toggleBlock();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The row's letter travels in the menu item's intent under mailinfo.
        MailInfo info = (MailInfo) item.getIntent().getSerializableExtra("mailinfo");
        switch (item.getItemId()) {
            case 101:// 复制
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(info.content);
                ToastUtil.showRes(R.string.action_copied, true);
                break;
            case 102:// 重发
                // Type 1 is a voice letter: it is resent from its local file if that still exists,
                // otherwise the adapter fetches it first and ResendCallback sends it.
                if (info.type == 1) {
                    if (!TextUtils.isEmpty(info.voicePath) && new File(info.voicePath).exists()) {
                        // soundPath is shared with recording; sendVoice uploads whatever file it
                        // names.
                        soundPath = info.voicePath;
                        sendVoice();
                    } else {
                        adapter.downloadVoice(info, new ResendCallback(this, info));
                    }
                } else {// 重发文字
                    // Any other type is resent as new text from its content.
                    sendText(info.content);
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Uploads the file at soundPath; when offline it shows only a toast. The answer goes to
     * voiceUploadListener, which reloads the letters on success.
     */
    final void sendVoice() {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.showRes(R.string.no_network, false);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", UserSession.getToken());
            params.put("filetype", "amr");
            // 1 when the sender pays, 0 otherwise.
            params.put("self_pay", selfPayCheck.isChecked() ? "1" : "0");
            params.put("content", "''");
            params.put("to", toUid + "");
            params.put("from", UserSession.getUser().uid + "");
            Logger.debug(getPageName(), soundPath);
            AppConfig.getInstance().upload("https://api.service.example/soundmsg/send.php?", params, soundPath, "file",
                    voiceUploadListener);
        }
    }

    /**
     * A field, so it already exists before any sendVoice call.
     */
    private UploadCallback voiceUploadListener = new VoiceUploadListener(this);

    /**
     * 初始或者刷新聊天信息接口
     */
    private void loadMessages() {
        // Fetches the whole conversation with toUid; LoadMessagesCallback replaces mailList with
        // it.
        new MailApi(this, new LoadMessagesCallback(this)).getMails(toUid);
    }

    /**
     * 获取关系状态
     */
    final void loadPayStatus() {
        // The answer sets isBlocked and only then calls loadMessages, so the letters load after
        // this request.
        new FollowRequest2(this, new FriendInfoCallback(this)).getRelation();
    }

    /**
     * 将语音与键盘切换
     */
    private void switchMode(boolean editMode) {
        if (editMode) {
            voiceLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
        }
    }


    private void sendText(String text) {
        // The dialog is dismissed in SendTextCallback.
        DialogUtil.showLoading(this);
        // msgId is passed as the letter being replied to only from the inbox box. The last flag is
        // true only when mailType is 2 and self-pay is unticked: type 2 unticked gives true, type
        // 2 ticked gives false.
        new MailApi(this, new SendTextCallback(this, text)).sendMail(toUid, text,
                boxType.equals("inbox") ? msgId : null, selfPayCheck.isChecked(), mailType == 2
                        && !selfPayCheck.isChecked());
    }

    private void sendAttachment(Object result) {
        // The order's answer goes to SendPayCallback, which pays and then reloads.
        BlockApi api = new BlockApi(this, new SendPayCallback(this));
        if (result instanceof String) {
            // The unsent letter's text rides along as the extra; a non-string result orders
            // without it.
            api.setExtra((String) result);
        }
        api.submit("2", 123000);
    }

    /***
     * 显示状态菜单
     */
    final void showPopup(View anchor, int posX, int posY) {
        // A new window on every call, full width and 41dp high, around popupView, which
        // initPopupMenu must have inflated.
        menuPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(41));
        // A transparent background together with outside touch and focus lets a tap outside, or
        // Back, close the window.
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        popupView.setPadding(0, 0, 0, 0);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);
        // posX and posY are in dp and are converted to pixels here.
        menuPopup.showAsDropDown(anchor, DensityUtil.dp2px(posX), DensityUtil.dp2px(posY));
    }

    /***
     * 初始化状态菜单
     */
    final void initPopupMenu() {
        // Inflated anew each time, so the labels below match the current isBlocked and isFriend.
        popupView = getLayoutInflater().inflate(R.layout.popup_window_profile_header,
                null);
        replyButton = (TextView) popupView.findViewById(R.id.button_reply);
        payButton = (TextView) popupView.findViewById(R.id.button_pay);
        blockButton = (TextView) popupView.findViewById(R.id.button_block);
        replyButton.setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.button_config).setVisibility(View.VISIBLE);
        blockButton.setText(isBlocked ? R.string.action_unblock
                : R.string.action_block);
        replyButton.setText(isFriend ? R.string.action_unfollow : R.string.action_follow);
        // All three route to onClick, which dismisses menuPopup, the window showPopup set.
        replyButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        blockButton.setOnClickListener(this);
    }

    /***
     * 关注/取关 接口
     */
    private void toggleFriend() {
        // Chooses by the current flag; FriendToggleCallback flips the flag only if the request
        // succeeds.
        DialogUtil.showLoading(this);
        FollowRequest2 follow = new FollowRequest2(this, new FriendToggleCallback(this));
        if (isFriend)
            follow.unfollow(toUid);
        else
            follow.follow(toUid);
    }

    /***
     * 拉黑/解黑 接口
     */
    private void toggleBlock() {
        // As in toggleFriend, isBlocked flips only in BlockToggleCallback on success.
        DialogUtil.showLoading(this);
        BlockApi api = new BlockApi(this, new BlockToggleCallback(this));
        if (isBlocked) {
            api.unblock(toUid);
        } else {
            api.block(toUid);
        }
    }

    /***
     * 加载聊天对象的接口
     */
    private void loadSession() {
        // A loading toast; the answer arrives in SessionCallback, which continues the chain.
        showToastRes(R.string.profile_loading_profile);
        new ProfileRequest(this).getProfile(new SessionCallback(this), toUid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context4 = this;
        Intent intent = getIntent();
        // 0 when the extra is missing.
        toUid = intent.getLongExtra("to_uid", 0);
        msgId = intent.getStringExtra("msgid");
        boxType = intent.getStringExtra("boxtype");
        if (intent.hasExtra("mailinfo")) {
            mailInfo = (MailInfo) intent.getSerializableExtra("mailinfo");
        }
        // The extras above are read first, so toUid, msgId, boxType and mailInfo are set before
        // the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        pageState = 1;
        // Runs the recording's one-second ticks; it is cancelled in onDestroy.
        timer = new Timer();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Messages run on the main looper, so ticks posted from the timer thread can change the button
     * text.
     */
    Handler handler = new MessageHandler(this);

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(R.string.pv_read_letter, 123000, true);
        // The adapter exists only after the first load.
        if (adapter != null)
            adapter.stopVoice();
        // If a recording runs as the page leaves, message 4 queues stopRecording, which then runs
        // after onPause returns.
        if (pageState == 0) {
            handler.sendEmptyMessage(4);
        }
    }

    final void deleteMail() {
        // DeleteCallback closes the page once the box confirms.
        new MailApi(this, new DeleteCallback(this)).deleteMail(msgId, boxType);
    }

    /**
     * 查看历史礼物
     */
    final void loadHistory() {
        // GiftCallback shows the answer in a toast.
        new GiftApi(this).getGifts(new GiftCallback(this), toUid, "3", 123000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(R.string.pv_read_letter, 123000, false);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and any tick still scheduled.
        timer.cancel();
        super.onDestroy();
    }

    /** The title page's content: this page's, under the name it gives it. */
    @Override
    protected View createContentView() {
        return isLoginOrRegisterTransition();
    }

    @Override
    protected void initContent() {
        isAdvertShadeTransition();
    }

    /** The voice letter being recorded (ButtonTouchListener), null when none is. */
    android.media.MediaRecorder recorder;

    /** "更多": the menu of follow, report and block, under the title bar. */
    static class MoreClickListener implements View.OnClickListener {
        private final ReadLetterActivity activity;

        MoreClickListener(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // initPopupMenu must come first, because showPopup wraps the popupView it inflates.
            activity.initPopupMenu();
            activity.showPopup(v, 0, 0);
        }
    }

    /** A touch on the letters hides the keyboard. */
    static class ListTouchListener implements View.OnTouchListener {
        private final ReadLetterActivity activity;

        ListTouchListener(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            if (activity.inputMethodManager.isActive()) {
                activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
            }
            // false leaves the touch to the list, which still scrolls.
            return false;
        }
    }

    /**
     * The voice button held: a voice letter is recorded (AMR, into the cache) while it is held, its
     * seconds shown each second; let go after a second or more, it is sent; a cancelled touch drops it.
     */
    static class ButtonTouchListener implements View.OnTouchListener {
        private final ReadLetterActivity activity;

        ButtonTouchListener(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            // Every branch returns true; consuming ACTION_DOWN is what makes the button receive
            // the later UP or CANCEL.
            switch (event.getAction()) {
                case android.view.MotionEvent.ACTION_DOWN:
                    // A new file for each recording, named by the current millis, such as
                    // letter_<millis>.amr in the cache dir.
                    activity.soundPath = new File(activity.getCacheDir(), "letter_" + System.currentTimeMillis() + ".amr")
                            .getAbsolutePath();
                    try {
                        // MediaRecorder needs this order: source, format, encoder, output file,
                        // prepare, start.
                        activity.recorder = new android.media.MediaRecorder();
                        activity.recorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
                        activity.recorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.AMR_NB);
                        activity.recorder.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AMR_NB);
                        activity.recorder.setOutputFile(activity.soundPath);
                        activity.recorder.prepare();
                        activity.recorder.start();
                    } catch (Exception e) {
                        // On failure the half-built recorder is released and nulled, so
                        // stopRecording returns false on the coming ACTION_UP and nothing is sent.
                        if (activity.recorder != null) {
                            activity.recorder.release();
                        }
                        activity.recorder = null;
                        return true;
                    }
                    // Marks a recording as running, for onPause.
                    pageState = 0;
                    activity.lastTime = System.currentTimeMillis();
                    activity.voiceButton.setSelected(true);
                    activity.voiceButton.setText(R.string.letter_release_to_send);
                    // The task runs on the timer's thread, so it only posts message 1, and the
                    // handler updates the button.
                    activity.timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            activity.handler.sendEmptyMessage(1);
                        }
                    };
                    // The first tick comes after one second, then one every second.
                    activity.timer.schedule(activity.timerTask, 1000, 1000);
                    return true;
                case android.view.MotionEvent.ACTION_UP:
                    // Millis held, counted from lastTime set at ACTION_DOWN.
                    long held = System.currentTimeMillis() - activity.lastTime;
                    // stopRecording runs first on every release. Sending needs a recording that
                    // ran and a hold of at least 1000 ms: 800 ms stops the recording and drops it,
                    // 1500 ms sends it.
                    if (activity.stopRecording() && held >= 1000) {
                        activity.sendVoice();
                    }
                    return true;
                // A cancelled gesture stops the recording and sends nothing.
                case android.view.MotionEvent.ACTION_CANCEL:
                    activity.stopRecording();
                    return true;
                default:
                    return true;
            }
        }
    }

    /** Ends the recording, if one runs: true when one did. */
    final boolean stopRecording() {
        // The button and pageState are reset even when no recorder runs.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        voiceButton.setSelected(false);
        voiceButton.setText(R.string.letter_hold_to_talk);
        pageState = 1;
        if (recorder == null) {
            return false;
        }
        try {
            // MediaRecorder's stop throws a RuntimeException when no data was captured; catching
            // it lets release still run.
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound was taken
        }
        recorder.release();
        recorder = null;
        return true;
    }

    /** The recording's seconds (1), and the page left while recording (4: the recording is dropped). */
    static class MessageHandler extends Handler {
        private final ReadLetterActivity activity;

        MessageHandler(ReadLetterActivity activity) {
            // Bound to the main looper, whichever thread builds it.
            super(android.os.Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Checking recorder drops a tick queued before the recording stopped. Seconds are
            // whole: 2600 ms held shows 2.
            if (msg.what == 1 && activity.recorder != null) {
                activity.voiceButton.setText(activity.getString(R.string.letter_release_to_send) + " "
                        + (System.currentTimeMillis() - activity.lastTime) / 1000 + "\"");
            } else if (msg.what == 4) {
                activity.stopRecording();
            }
        }
    }

    /** The self-pay row: a tap ticks or unticks its box. */
    static class SelfPayClickListener implements View.OnClickListener {
        private final ReadLetterActivity activity;

        SelfPayClickListener(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.selfPayCheck.setChecked(!activity.selfPayCheck.isChecked());
        }
    }

    /** A voice letter to resend, fetched: sent again from its file. */
    static class ResendCallback implements MailAdapter.VoiceCallback {
        private final ReadLetterActivity activity;

        ResendCallback(ReadLetterActivity activity, MailInfo info) {
            this.activity = activity;
        }

        @Override
        public void onVoiceReady(MailInfo info, String path) {
            // A null path means the voice letter could not be fetched.
            if (path == null) {
                ToastUtil.showRes(R.string.no_network, false);
                return;
            }
            activity.soundPath = path;
            activity.sendVoice();
        }
    }

    /** The voice letter's upload answered: sent, the letters are read again; else its failure is told. */
    static class VoiceUploadListener implements UploadCallback {
        private final ReadLetterActivity activity;

        VoiceUploadListener(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUploadFinished(String answer) {
            com.cyvaza.j_libs.net.result.ResponseResult result = null;
            try {
                // The upload's answer is JSON: retcode and msg fill a ResponseResult, and an
                // answer that cannot be parsed leaves result null.
                org.json.JSONObject json = new org.json.JSONObject(answer);
                result = new com.cyvaza.j_libs.net.result.ResponseResult();
                result.code = json.optInt("retcode");
                result.msg = json.optString("msg");
            } catch (Exception e) {
                // no answer: told as the network's failure
            }
            // The letters are reloaded only when answerOf accepts the result.
            if (ToastUtil.answerOf(result) != null) {
                activity.loadMessages();
            }
        }
    }

    /**
     * The letters with the other user: they replace the list (the rows made the first time, with the
     * pull at the top heard); whether earlier ones remain is the backend's; a letter the other sent
     * that its reader pays for (mail type 2) makes the page's replies so too.
     */
    static class LoadMessagesCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        LoadMessagesCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(Object result) {
            // Ended first, so the pull spinner stops even when the answer fails.
            activity.refreshView.finishRefresh();
            List<?> page = ToastUtil.listOf(result);
            if (page == null) {
                return;
            }
            // The page replaces the list; it is not appended.
            activity.mailList.clear();
            activity.mailList.addAll((List<MailInfo>) page);
            // Only a MailPage can say that more letters remain; any other list type counts as the
            // end.
            activity.hasMore = page instanceof MailApi.MailPage && ((MailApi.MailPage) page).more;
            // The loop overwrites, so the last letter from the other user, in list order, sets
            // mailType.
            for (MailInfo info : activity.mailList) {
                if (info.senderUid == activity.toUid) {
                    activity.mailType = info.mailType;
                }
            }
            // The adapter and the load-more listener are made once, on the first successful load;
            // later loads only notify.
            if (activity.adapter == null) {
                activity.adapter = new MailAdapter(activity, activity.mailList, UserSession.getUser().uid);
                activity.listView.setAdapter(activity.adapter);
                activity.refreshView.setOnLoadMoreListener(activity);
            }
            activity.adapter.notifyDataSetChanged();
            // Scrolls to the newest row at the end of the list.
            activity.listView.setSelection(activity.mailList.size() - 1);
        }
    }

    /** The user's black list: whether the other user is on it; then the letters are read. */
    static class FriendInfoCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        FriendInfoCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            List<?> blocked = ToastUtil.listOf(result);
            // Compared as a Long, so only a Long entry equal to toUid marks the user as blocked; a
            // missing list means not blocked.
            activity.isBlocked = blocked != null && blocked.contains(Long.valueOf(activity.toUid));
            // The letters are loaded whatever the black-list answer was.
            activity.loadMessages();
        }
    }

    /** The other user's profile: the name, avatar and follow state shown; then the relations are read. */
    static class SessionCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        SessionCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            com.cyvaza.j_libs.net.result.ResponseResult answer = ToastUtil.answerOf(result);
            // A failed or other-typed answer ends the chain here: relations and letters are not
            // read.
            if (answer == null || !(answer.data instanceof com.cyvaza.re.data.beans.profile.ReplyUpdate)) {
                return;
            }
            com.cyvaza.re.data.beans.profile.ReplyUpdate user = (com.cyvaza.re.data.beans.profile.ReplyUpdate) answer.data;
            activity.nickname = user.nickname;
            activity.avatarUrl = user.avatarUrl;
            activity.isFriend = user.followed;
            activity.setTitle2(user.nickname);
            ((TextView) activity.findViewById(R.id.letter_nickname)).setText(user.nickname);
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                com.bumptech.glide.Glide.with(activity).load(user.avatarUrl).into(activity.avatarView);
            }
            activity.toolbarView.setVisibility(View.VISIBLE);
            // Continues the chain.
            activity.loadPayStatus();
        }
    }

    /**
     * A letter sent: the letters are read again. One the sender pays for, and has not paid, orders
     * that service (2) with the letter's text; another failure is told.
     */
    static class SendTextCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;
        private final String text;

        SendTextCallback(ReadLetterActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void onResponse(Object result) {
            DialogUtil.dismiss();
            // The code is checked on the raw answer before answerOf sees it: code 2 orders payment
            // for the text, and any other code is left to answerOf to decide on a reload.
            com.cyvaza.j_libs.net.result.ResponseResult answer = (com.cyvaza.j_libs.net.result.ResponseResult) result;
            if (answer != null && answer.code == 2) {
                activity.sendAttachment(text);
            } else if (ToastUtil.answerOf(answer) != null) {
                activity.loadMessages();
            }
        }
    }

    /** The letter service's order: paid through PayHelper; once paid the letters are read again, else it is told. */
    static class SendPayCallback implements com.cyvaza.j_libs.net.listener.ResponseListener,
            com.cyvaza.re.ui.activity.pay.PayCallback {
        private final ReadLetterActivity activity;

        SendPayCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            com.cyvaza.j_libs.net.result.ResponseResult answer = ToastUtil.answerOf(result);
            if (answer != null && answer.data instanceof String) {
                // This object is also the PayCallback, so the end of the payment comes back to
                // onPayResult below.
                com.cyvaza.re.ui.activity.pay.PayHelper.getInstance(activity, this).startAlipay((String) answer.data);
            }
        }

        @Override
        public void onPayResult(int status) {
            // Only PAID reloads; any other status tells the reader that the letter was not sent.
            if (status == com.cyvaza.re.ui.activity.pay.PayHelper.PAID) {
                activity.loadMessages();
            } else {
                ToastUtil.showText("未付费，信件没有发出", false);
            }
        }
    }

    /** A follow made or ended: the state turns; a failure is told. */
    static class FriendToggleCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        FriendToggleCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            DialogUtil.dismiss();
            if (ToastUtil.answerOf(result) != null) {
                // The flag turns only here, after success, and the toast shows the label that
                // matches the new state.
                activity.isFriend = !activity.isFriend;
                ToastUtil.showRes(activity.isFriend ? R.string.action_follow : R.string.action_unfollow, false);
            }
        }
    }

    /** A block made or ended: the state turns; a failure is told. */
    static class BlockToggleCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        BlockToggleCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            DialogUtil.dismiss();
            if (ToastUtil.answerOf(result) != null) {
                // As for follows, the flag turns only after a successful answer.
                activity.isBlocked = !activity.isBlocked;
                ToastUtil.showRes(activity.isBlocked ? R.string.action_block : R.string.action_unblock, false);
            }
        }
    }

    /** The letter deleted from the box: the page closes; a failure is told. */
    static class DeleteCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        DeleteCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            if (ToastUtil.answerOf(result) != null) {
                activity.finish();
            }
        }
    }

    /** The other user's gifts: their count and names told. */
    static class GiftCallback implements com.cyvaza.j_libs.net.listener.ResponseListener {
        private final ReadLetterActivity activity;

        GiftCallback(ReadLetterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Object result) {
            List<?> gifts = ToastUtil.listOf(result);
            if (gifts != null) {
                // TextUtils.join uses each item's string form, so two gifts show the count 2
                // followed by both items joined by the separator.
                ToastUtil.showText(activity.nickname + "收到的礼物 " + gifts.size() + " 件 " + TextUtils.join("、", gifts), false);
            }
        }
    }
}
