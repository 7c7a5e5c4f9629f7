/*
 * Drives the chat screen's bottom input bar: switching between text and voice input, toggling the
 * emoji panel and the plus panel inside a shared add layout, and sending typed text. initViews
 * wires every shortcut to onClick and builds two addition presenters, slot 0 for emoji and slot 1
 * for gallery, camera and heart. setConversation must be called before a send can succeed, since
 * it supplies the user and hands the conversation to both presenters and the voice button.
 * EventBus events close the panels or toggle the plus button's badge; registration happens in
 * initViews and is undone in onDestroy.
 */
package com.cyvaza.jychatmsg.presenters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.jump.page.PageRouter;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.view.JY_BadgeImageView;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.beans.ChatNotifyEvent;
import com.cyvaza.jychatmsg.beans.ConversationBean;
import com.cyvaza.jychatmsg.db.ChatDbManager;
import com.cyvaza.jychatmsg.factory.ChatInfoFactory;
import com.cyvaza.jychatmsg.listeners.InputTextWatcher;
import com.cyvaza.jychatmsg.presenters.addition.AdditionPresenter;
import com.cyvaza.jychatmsg.presenters.addition.EmojiAdditionPresenter;
import com.cyvaza.jychatmsg.presenters.addition.GalleryAdditionPresenter;
import com.cyvaza.jychatmsg.voices.audioRecoder.JYRecodeVoiceButton;
import com.cyvaza.jychatmsg.voices.audioRecoder.VoiceRecordResultListener;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 底部输入栏 - 业务类
 */
public class ChatBottomPresenter extends CM_BasePresenter implements View.OnClickListener {

    public static final String TAG = "AdditionToolsPresenter";
    private InputMethodManager inputMethodManager;
    private LinearLayout textInputLayout;
    private LinearLayout voiceModeLayout;
    private ImageView voiceShortcut;
    private ImageView textShortcut;
    private ImageView galleryShortcut;
    private ImageView cameraShortcut;
    private ImageView emojiShortcut;
    private ImageView heartShortcut;
    private ImageView plusShortcut;
    private FrameLayout addLayout;
    private JY_BadgeImageView circleBadgeView;
    private EditText inputEditText;

    private JYRecodeVoiceButton voiceButton;
    private ConversationBean conversation;
    private long sessionId;

    /**
     * Two fixed slots: 0 is the emoji presenter and 1 the gallery presenter; onClick casts slot 1
     * to GalleryAdditionPresenter, so the order must not change.
     */
    AdditionPresenter[] additionPresenters;
    /**
     * Passed to the sender with every text message; nothing in this class changes it from 0.
     */
    private int sessionIndex = 0;

    /**
     * Package-private, so only presenters in this package can build it; sessionId is later passed
     * to both addition presenters.
     */
    ChatBottomPresenter(View rootView, JY_Activity activity, long sessionId) {
        super(rootView, activity);
        this.sessionId = sessionId;
    }

    @Override
    protected void initData() {
        // Only the array is created here; init() runs initData before initViews, so the slots
        // exist when initViews fills them.
        additionPresenters = new AdditionPresenter[2];
        // 获取输入法的管理器
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initViews() {

        addLayout = (FrameLayout) findView(R.id.mAddLayout);
        inputEditText = (EditText) findView(R.id.et_sendmessage);
        textInputLayout = (LinearLayout) findView(R.id.input_mode);
        voiceModeLayout = (LinearLayout) findView(R.id.voice_mode);
        voiceButton = (JYRecodeVoiceButton) findView(R.id.btn_yuyin);
        TextView sendButton = (TextView) findView(R.id.btn_send);
        voiceShortcut = (ImageView) findView(R.id.shortcut_voice);
        textShortcut = (ImageView) findView(R.id.shortcut_text);
        galleryShortcut = (ImageView) findView(R.id.shortcut_gallery);
        cameraShortcut = (ImageView) findView(R.id.shortcut_camera);
        emojiShortcut = (ImageView) findView(R.id.shortcut__emoji);
        heartShortcut = (ImageView) findView(R.id.shortcut_heart);
        plusShortcut = (ImageView) findView(R.id.shortcut_plus);

        // 点击发送按钮
        sendButton.setOnClickListener(this);
        // 点击语音输入按钮
        voiceShortcut.setOnClickListener(this);
        // 点击文字输入按钮
        textShortcut.setOnClickListener(this);
        // 点击相册
        galleryShortcut.setOnClickListener(this);
        // 点击相机
        cameraShortcut.setOnClickListener(this);
        // 点击表情
        emojiShortcut.setOnClickListener(this);
        // 点击心形按钮
        heartShortcut.setOnClickListener(this);
        // 点击加号
        plusShortcut.setOnClickListener(this);

        // Badge drawn on the plus button; closeOrShowAddCircle hides or shows it in response to
        // the event.
        circleBadgeView = new JY_BadgeImageView(activity, plusShortcut);
        circleBadgeView.setImageResource(R.drawable.bg_date_sign);
        circleBadgeView.setBadgePosition(2);
        int offset = DensityUtils.dp2px(activity, 4.0F);
        circleBadgeView.setBadgeMargin(-offset, -offset);

        inputEditText.addTextChangedListener(new InputTextWatcher(context, sendButton, inputEditText));
        inputEditText.setOnTouchListener(new InputTouchListener(this));

        // Enables the @Subscriber methods below; onDestroy unregisters, so until then this
        // presenter keeps receiving events.
        EventBus.getDefault().register(this);


        /*
         * 表情增值服务
         */
        additionPresenters[0] = new EmojiAdditionPresenter(activity, addLayout, sessionId);
        /*
         * 相册增值服务
         */
        additionPresenters[1] = new GalleryAdditionPresenter(activity, addLayout, sessionId);

        Logger.debug(TAG, "ChatBottomPresenter: init additionsPresenters[0]->" + additionPresenters[0]);
        Logger.debug(TAG, "ChatBottomPresenter: init additionsPresenters[1]->" + additionPresenters[1]);
    }

    @Override
    public boolean handleBackPressed() {

        // An open add layout is closed and the press consumed. Otherwise the keyboard is hidden if
        // active and false is returned, so the same press still reaches the activity.
        if (addLayout.getVisibility() == View.VISIBLE) {
            addLayout.setVisibility(View.GONE);
            return true;
        }

        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }

        return false;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "ChatBottomPresenter: destroy additionsPresenters[]");
        // Relies on initViews having filled both slots, since each slot is dereferenced.
        for (AdditionPresenter additionPresenter : additionPresenters)
            additionPresenter.destroy();

        // 注销事件
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty: any broadcast delivered to this receiver is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**********************************************
     * 按钮点击事件
     *******************************************/
    @Override
    public void onClick(View v) {

        final int id = v.getId();

        // Voice mode: resets both panel icons, closes the add layout, shows the voice layout,
        // swaps the voice shortcut for the text shortcut, then hides the keyboard if it is active.
        if (id == R.id.shortcut_voice) {

            plusShortcut.setImageResource(R.drawable.chat_details_shortcut_plus_normal);
            emojiShortcut.setImageResource(R.drawable.chat_details_shortcut_emoji_normal);
            setPanelVisibility(true, true);

            voiceShortcut.setVisibility(View.GONE);
            textShortcut.setVisibility(View.VISIBLE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }

        } else if (id == R.id.shortcut_text) {

            // Text mode mirrors the voice branch with the shortcuts swapped back, but leaves the
            // keyboard alone.
            plusShortcut.setImageResource(R.drawable.chat_details_shortcut_plus_normal);
            emojiShortcut.setImageResource(R.drawable.chat_details_shortcut_emoji_normal);
            voiceShortcut.setVisibility(View.VISIBLE);
            textShortcut.setVisibility(View.GONE);
            setPanelVisibility(false, true);

        } else if (id == R.id.shortcut_gallery) {

            // Gallery, camera and heart all go to slot 1, with codes 1, 2 and 0;
            // GalleryAdditionPresenter decides what each code does.
            GalleryAdditionPresenter galleryAdditionPresenter = (GalleryAdditionPresenter) additionPresenters[1];
            Logger.debug(TAG, "ChatBottomPresenter: onClick additionsPresenters[1]->" + galleryAdditionPresenter);
            galleryAdditionPresenter.onShortcutClicked(1);

        } else if (id == R.id.shortcut_camera) {

            ((GalleryAdditionPresenter) additionPresenters[1]).onShortcutClicked(2);

        } else if (id == R.id.shortcut_heart) {

            ((GalleryAdditionPresenter) additionPresenters[1]).onShortcutClicked(0);

        } else if (id == R.id.shortcut_plus) {

            togglePlusPanel();

        } else if (id == R.id.shortcut__emoji) {

            toggleEmojiPanel();

        } else if (id == R.id.btn_send) {

            // A send needs a conversation with a user from setConversation; until then only a
            // waiting toast is shown.
            if (conversation == null || conversation.user == null) {

                ToastUtils.show(R.string.waitting_userinfo, false);

            } else {

                /*
                 * 点击发送文本消息
                 * 1、获取数据
                 * 2、生成ChatInfo
                 * 3、插入数据库
                 * 4、清空编辑框
                 */
                String inputText = inputEditText.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input counts as empty: the empty
                // toast appears and the box keeps its content.
                if (!StringUtils.isEmpty(inputText)) {

                    // The message is committed before the count is read, so the count includes it;
                    // with 10 rows stored after the insert, the notify event carries 9. The list
                    // is notified before the message is handed to the sender.
                    ChatInfo chatInfo = ChatInfoFactory.createTextMessage(inputText, conversation.user);
                    // 插入数据库
                    ChatDbManager.getInstance().insert(chatInfo).commit();
                    // 清空编辑框
                    inputEditText.setText("");
                    // 更新消息条数
                    int count = ChatDbManager.getInstance().getCount();
                    // 插入消息到列表
                    new ChatNotifyEvent(chatInfo, -1, count - 1).post();
                    // 发送文本消息
                    ChatMessageSender.getInstance().send(context, chatInfo, sessionIndex);

                } else {
                    ToastUtils.show(R.string.cm_send_msg_empty, false);
                }
            }

        }
    }

    /*******************************
     * 事件接收
     * -----------------------------
     * 输入面板关闭事件
     ******************************/
    @Subscriber(tag = "com.cyvaza.action.soft.pan.close")
    public void setOnInputPanClose(String type) {

        // "all" hides the add layout and both panels, resets both icons and hides the keyboard.
        // "pan" only hides the keyboard, and any other value does nothing.
        if (type.equals("all")) {

            // 隐藏底部栏
            addLayout.setVisibility(View.GONE);
            additionPresenters[0].hide();
            additionPresenters[1].hide();

            plusShortcut.setImageResource(R.drawable.chat_details_shortcut_plus_normal);
            emojiShortcut.setImageResource(R.drawable.chat_details_shortcut_emoji_normal);

            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }

        } else if (type.equals("pan")) {

            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }

        }

    }


    /**
     * 隐藏或显示加号按钮上的角标
     *
     * @param isClose true:隐藏角标 false: 显示角标
     */
    @Subscriber(tag = "com.cyvaza.action.chat.more.circle")
    public void closeOrShowAddCircle(boolean isClose) {
        if (isClose) {
            circleBadgeView.hideBadge();
        } else {
            circleBadgeView.showBadge();
        }
    }

    /*****************************************
     * 设置当前会话
     * **************************************/
    public void setConversation(ConversationBean conversation) {

        // Must run after initViews, because it uses the filled presenter slots and the voice
        // button. conversation.user is read for the voice listener right away, so conversation
        // cannot be null.
        this.conversation = conversation;

        // 给增值服务都添加用户的数据
        for (int i = 0; i < additionPresenters.length; i++) {
            additionPresenters[i].setConversation(conversation);
        }

        // 添加语音输入结果监听
        voiceButton.setOnRecoderResultListener(new VoiceRecordResultListener(activity, conversation.user));
    }

    /*****************************************
     * 底部栏展开和收缩的方法
     *************************************/
    private void setPanelVisibility(boolean isAudio, boolean isCloseInputPan) {

        // 是否关闭底部输入区域
        if (isCloseInputPan) {
            // When false, the add layout is left as it is, so the toggle methods can switch input
            // mode without closing a panel.
            addLayout.setVisibility(View.GONE);
        }

        // The two layouts are always swapped as a pair, so exactly one of voice and text input is
        // visible.
        if (isAudio) {

            // 如果当前是语音模式,则隐藏输入模式
            voiceModeLayout.setVisibility(View.VISIBLE);
            textInputLayout.setVisibility(View.GONE);

        } else {

            // 如果当前是文本模式,则隐藏语音模式
            textInputLayout.setVisibility(View.VISIBLE);
            voiceModeLayout.setVisibility(View.GONE);
        }
    }

    /****************************
     * 点击表情按钮的时候的动作
     *********************************/
    final void toggleEmojiPanel() {

        // 动作
        voiceShortcut.setVisibility(View.VISIBLE);
        textShortcut.setVisibility(View.GONE);
        // Opening or closing the emoji panel always returns to text mode first; false keeps the
        // add layout as it was.
        setPanelVisibility(false, false);

        // Decided by the emoji presenter's own showing state. Closing resets only the emoji icon;
        // opening also resets the plus icon, because only one panel icon should look selected.
        if (additionPresenters[0].isShowing()) {

            // 如果显示了，则关闭
            additionPresenters[0].hide();
            emojiShortcut.setImageResource(R.drawable.chat_details_shortcut_emoji_normal);

        } else {

            // 现在显示
            plusShortcut.setImageResource(R.drawable.chat_details_shortcut_plus_normal);
            emojiShortcut.setImageResource(R.drawable.chat_details_shortcut_emoji_selected);

            additionPresenters[0].show();
        }
    }

    /****************************
     * 点击加号按钮的时候的动作
     *********************************/
    final void togglePlusPanel() {

        // 动作
        voiceShortcut.setVisibility(View.VISIBLE);
        textShortcut.setVisibility(View.GONE);
        // Same as the emoji toggle: switch to text mode without touching the add layout.
        setPanelVisibility(false, false);

        // Mirrors the emoji toggle using slot 1. While this panel is open, the plus button shows
        // the cancel icon and the emoji icon is reset.
        if (additionPresenters[1].isShowing()) {

            // 如果显示了，则关闭
            additionPresenters[1].hide();
            plusShortcut.setImageResource(R.drawable.chat_details_shortcut_plus_normal);

        } else {

            // 现在显示
            plusShortcut.setImageResource(R.drawable.chat_details_shortcut_cancel_selected);
            emojiShortcut.setImageResource(R.drawable.chat_details_shortcut_emoji_normal);

            additionPresenters[1].show();
        }
    }

    /**
     * 满足条件时打开上传头像界面
     */
    final void openUploadAvatarIfNeeded() {
        // Prompts only when avatarState is 0 and the config flag is set. The flag is cleared
        // before navigating, so the prompt appears once until something sets the flag again.
        if (UserCache.getUser().avatarState == 0 && ExpressLayoutConfig.shouldPromptUploadAvatar()) {
            ExpressLayoutConfig.setPromptUploadAvatar(false);
            // 启动上传头像界面
            PageRouter.create("UploadAvatarActivity").putString("page_id", "122000").go(activity);
        }
    }
}
