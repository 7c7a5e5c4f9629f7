/*
 * Wires up the chat screen's input bar and message list: it finds the views, builds the message
 * adapter, and turns clicks, text edits, recordings and picked photos into send requests for a
 * single SendListener. The constructor runs initViews, which calls initAdapter, which then binds
 * listeners and fills the title, so every view must be looked up before the adapter step. Panel
 * switching is handed to the fragment's input presenter using the state tags "input", "voice",
 * "more", "expression" and "empty". initPanels must be called after construction to register the
 * "more" and "expression" panels and the callbacks that show or hide the recent emoji row. That
 * row belongs to a RecentEmojiPanel, seeded here from cached JSON.
 */
package com.cyvaza.libs.im.chatdetail.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.expressions.classify.bean.AEExpressionClassify;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.util.ResourceUtil;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.json.JsonUtil;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.store.CacheStore;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.cmn.media.MediaPickerLauncher;
import com.cyvaza.cmn.media.audio.recorder.CmnJYAudioRecorderButton;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.libs.file.chooser.MediaPickCallback;
import com.cyvaza.libs.file.chooser.MediaPickerConfig;
import com.cyvaza.libs.file.chooser.options.album.AlbumCallback;
import com.cyvaza.libs.file.chooser.options.album.AlbumOptions;
import com.cyvaza.libs.file.chooser.options.compress.CompressCallback;
import com.cyvaza.libs.file.chooser.options.compress.CompressOptions;
import com.cyvaza.libs.file.chooser.options.crop.CropCallback;
import com.cyvaza.libs.file.chooser.options.crop.CropOptions;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.presenter.ChatConfigPresenter;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.listener.ChatDetailSelectListener;
import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;
import com.cyvaza.libs.im.chatdetail.tab.TabItem;
import com.cyvaza.libs.im.chatdetail.view.panel.ExpressionPanel;
import com.cyvaza.libs.im.chatdetail.view.panel.MorePanel;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomGiftHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomImgViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomRedPacketViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomSystemAsViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomSystemS2ViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomSystemSViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomSystemTViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomSystemViewHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomTextHolder;
import com.cyvaza.libs.im.chatdetail.viewholder.ChatRoomVoiceViewHolder;
import com.cyvaza.sdk.im.chat.ui.MessageCache;
import com.cyvaza.sdk.im.chat.ui.fragment.CmnChatFragment;
import com.cyvaza.sdk.im.chat.ui.panel.expression.CmnExpressionPanel;
import com.cyvaza.sdk.im.chat.ui.presenter.ChatInputPresenter;
import com.cyvaza.sdk.im.db.entity.ChatMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the ChatDetailSelectListener for the more panel, which gets this controller passed to
 * it in initPanels.
 */
public class ChatInputController implements ChatDetailSelectListener {

    /**
     * Host fragment, and the source of the activity, the input presenter, the target user and the
     * conversation fields used below.
     */
    private CmnChatFragment chatFragment;
    private boolean panelOpen = false;
    private SmartRefreshLayout refreshLayout;

    // 聊天记录列表控件Adapter
    private AdapterForFragment messageAdapter;

    // 聊天记录列表控件
    private RecyclerView messageList;

    /**
     * Data source for messageAdapter. The view type of each position comes from the messageType of
     * the entry here, so the list and the adapter must stay in step. It is recreated every time
     * initAdapter runs.
     */
    private MessageCache<ChatMessage> messageData;

    private TextView nameText;
    private ImageView smileButton;
    private ImageView sendButton;
    private FrameLayout addFrame;
    /**
     * Shared with the send callbacks, which receive it, and with the recent emoji panel, which
     * inserts expressions into it.
     */
    private AEExpressionSpanEditText inputEdit;

    private CmnJYAudioRecorderButton recordButton;
    private ImageView voiceButton;
    private ImageView addButton;

    private LinearLayout inputPanel;
    private MorePanel morePanel;
    private ExpressionPanel expressionPanel;
    /**
     * Grid of recent emojis inside inputPanel. After setup it is shown only while a presenter
     * panel is open.
     */
    private RecentEmojiPanel emojiPanel;

    /**
     * Receiver of every send request, and it may be null; if so, texts, recordings and photos are
     * dropped. Type 1 carries trimmed text, 2 an image path and 3 an audio file path.
     */
    private SendListener sendListener;

    /**
     * Keeps the send button and the add frame from showing at the same time, and picks the input
     * background from the line count.
     */
    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s, and trims it. Text of only spaces therefore still
            // shows the add frame and hides send, so the send button appears only for non-blank
            // input.
            if (inputEdit.getText().toString().trim().length() > 0) {
                addFrame.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            } else {
                addFrame.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);

            }
            // 根据行数设置输入框背景
            int lineCount = inputEdit.getLineCount();
            // A line count of 0, possible before the view is laid out, matches no branch and
            // leaves the background as it was. Four or more lines share the background used for
            // three.
            if (lineCount == 1) {
                inputEdit.setBackgroundResource(R.drawable.lib_message_chat_input);
            } else if (lineCount == 2) {
                inputEdit.setBackgroundResource(R.drawable.lib_message_chat_input2);
            } else if (lineCount >= 3) {
                inputEdit.setBackgroundResource(R.drawable.lib_message_chat_input3);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 处于当前Activity下，所有的事件回调通知
     */
    public interface SendListener {
        /***
         * 处于当前Activity下，所有的事件回调通知
         * @param messageType  消息类型
         * @param content      消息内容
         * @param duration     语音时长
         * @param mInputEdit   文字输入窗口
         */
        void onSendRequest(int messageType, String content, int duration, EditText mInputEdit);
    }

    /**
     * 构造器
     *
     * @param view  根视图
     * @param chatFragment   当前聊天 Fragment
     */
    public ChatInputController(View view, CmnChatFragment chatFragment) {
        // Set before initViews, because the adapter factory, the listeners and the emoji panel all
        // read it during setup.
        this.chatFragment = chatFragment;
        initViews(view);
    }

    public AdapterForFragment getMessageAdapter() {
        return messageAdapter;
    }

    public MessageCache<ChatMessage> getMessageData() {
        return messageData;
    }

    public RecyclerView getMessageList() {
        return messageList;
    }

    public AEExpressionSpanEditText getInputEdit() {
        return inputEdit;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Replaces any earlier listener, since only one receiver is kept.
     */
    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        nameText = view.findViewById(R.id.lib_ms_u_name);
        smileButton = view.findViewById(R.id.lib_message_chat_smile);
        sendButton = view.findViewById(R.id.lib_message_chat_send);
        addFrame = view.findViewById(R.id.lib_message_chat_add_frame);
        //消息输入框
        inputEdit = view.findViewById(R.id.lib_message_chat_input);
        inputEdit.setSpanSizeDP(23);
        //消息列表
        messageList = view.findViewById(R.id.chat_message_list);
        messageList.setHasFixedSize(true);
        // 刷新控件
        refreshLayout = view.findViewById(R.id.refresh_container);
        //＋号的控件
        addButton = view.findViewById(R.id.lib_message_chat_add);
        //录音按钮
        recordButton = view.findViewById(R.id.lib_message_chat_input_tip);
        //语音按钮
        voiceButton = view.findViewById(R.id.lib_message_chat_voice);
        // Runs only after every view that bindListeners uses (add, record, voice, send and smile
        // buttons) and that the adapter uses (messageList) has been found. Moving it above those
        // lookups would make the listener setup run on null fields.
        initAdapter();
        //输入窗口，首次加载默认监听器
        inputEdit.addTextChangedListener(new InputTextWatcher());

        inputEdit.setHint(" 想说点什么...");

        // 统计：聊天对话框——对话框
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmReporter.reportClick(chatFragment.getActivity(), "18.76.686", "聊天文本框点击");
            }
        });
        inputPanel = view.findViewById(R.id.input_panel);
        // Created after inputPanel is found, because the panel looks up its grid inside that view.
        emojiPanel = new RecentEmojiPanel(chatFragment, inputPanel, this);
        //初始化最近表情面板
        try {
            // Recent emojis come first from the locally stored list and are then topped up from
            // the configured frequent set until there are seven. For example, 4 stored and 5
            // configured give 9, cut to the 4 stored plus the first 3 configured.
            List<AEExpressionClassify> recentEmojis = new ArrayList<>();
            recentEmojis.clear();
            String jsonData = CacheStore.getInstance().getString("JyLastUseEmj", "LastUseEmj");
            recentEmojis.addAll(parseEmojiList(jsonData));
            if (recentEmojis.size() < 7) {
                String datas = CacheStore.getInstance().getString(ChatConfigPresenter.EMOJI_KEY);

                // The configured value is a JSON array of strings, each resolved through
                // SmileyParser. An empty or missing value gives an empty array.
                JSONArray frequent = TextUtils.isEmpty(datas) ? new JSONArray() : new JSONArray(datas);
                List<AEExpressionClassify> data = new ArrayList<>();
                for (int index = 0; index < frequent.length(); index++) {

                    AEExpressionClassify emoji = (AEExpressionClassify) SmileyParser.getInstance()
                            .findExpression(frequent.getString(index));
                    data.add(emoji);
                }
                recentEmojis.addAll(data);
            }
            // subList returns a view backed by the longer list, and that view becomes the panel's
            // working list.
            if (recentEmojis.size() > 7) {
                recentEmojis = recentEmojis.subList(0, 7);
            }
            emojiPanel.setRecentEmojis(recentEmojis);
            // setRecentEmojis has just made the grid visible if the list is non-empty. It is
            // hidden again so that it appears only through onPanelOpened.
            emojiPanel.getRecyclerView().setVisibility(View.GONE);
        } catch (Exception e) {
            // Any parse or lookup failure is printed and skips the rest of this block, leaving the
            // emoji panel with no recent items set.
            e.printStackTrace();
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // + 号按钮监听
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 统计：聊天对话框——点击加号
                SpmReporter.reportClick(chatFragment.getActivity(), "57.411", "聊天对话框-点击加号");

                // Restores every icon to its idle image before the toggle below sets the icon for
                // the new state.
                resetInputState();
                // Works as a toggle: tapping again while the more panel shows switches the
                // presenter to "empty", which onTabChanged answers with another reset.
                if (chatFragment.getInputPresenter().getCurrentState().equals("more")) {
                    chatFragment.getInputPresenter().switchTo("empty");
                    addButton.setImageDrawable(ResourceUtil.getDrawable(chatFragment.getActivity(), R.drawable.lib_message_chat_bot_a));
                } else {
                    chatFragment.getInputPresenter().switchTo("more");
                    addButton.setImageDrawable(ResourceUtil.getDrawable(chatFragment.getActivity(), R.drawable.lib_message_chat_bot_show));
                }
            }
        });
        // 语音按钮监听
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // resetInputState shows the text field and hides the recorder, so entering voice
                // mode has to hide and show them again after it.
                resetInputState();
                if (chatFragment.getInputPresenter().getCurrentState().equals("voice")) {
                    chatFragment.getInputPresenter().switchTo("input");
                    inputEdit.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    voiceButton.setImageResource(R.drawable.lib_message_chat_bot_voice);
                    // 统计：聊天对话框——点击键盘
                    SpmReporter.reportClick(chatFragment.getActivity(), "57.412", "聊天对话框-点击键盘");
                } else {
                    inputEdit.setVisibility(View.GONE);
                    recordButton.setVisibility(View.VISIBLE);
                    chatFragment.getInputPresenter().switchTo("voice");
                    voiceButton.setImageResource(R.drawable.lib_message_chat_bot_k);
                    // 统计：聊天对话框——点击语音
                    SpmReporter.reportClick(chatFragment.getActivity(), "57.363", "聊天对话框-点击语音");
                }
            }
        });
        // 表情按钮监听
        smileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 统计：聊天对话框——点击表情
                SpmReporter.reportClick(chatFragment.getActivity(), "57.362", "聊天对话框-点击表情");

                resetInputState();
                // Tapping again while in the expression state returns to text input with the smile
                // icon. Otherwise the presenter opens the expression panel and the button takes
                // the same icon that voice mode uses.
                if (chatFragment.getInputPresenter().getCurrentState().equals("expression")) {
                    chatFragment.getInputPresenter().switchTo("input");
                    smileButton.setImageResource(R.drawable.lib_message_chat_bot_s);
                } else {
                    chatFragment.getInputPresenter().switchTo("expression");
                    smileButton.setImageResource(R.drawable.lib_message_chat_bot_k);
                }
            }
        });

        // 录音按钮触摸监听
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops any playing audio on every touch event. Returning false leaves the event
                // to the button so it still processes the gesture.
                AudioPlayer.getInstance(chatFragment.getActivity()).stop();
                return false;
            }
        });

        //录音结果监听
        recordButton.setOnRecorderResultListener(new CmnJYAudioRecorderButton.OnRecorderResultListener() {
            @Override
            public void onRecordPrepare() {
                // Prepare and success are forwarded to the start and finished callbacks of this
                // same listener, which makes onRecordFinished the only place that sends audio.
                onRecordStart();
            }

            @Override
            public void onRecordSuccess(int audioDuration, File audioFile, String fileName) {
                onRecordFinished(audioDuration, audioFile, fileName);
            }

            @Override
            public void onRecordFail(CmnJYAudioRecorderButton.RECODE_REASON reason) {
                onRecordError(reason);
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordFinished(int audioTime, File audio, String filePath) {
                if (sendListener != null) {
                    // Sends type 3 with the file's absolute path and the duration multiplied by
                    // 1000, so 5 becomes 5000. filePath is not used.
                    sendListener.onSendRequest(3, audio.getAbsolutePath(), audioTime * 1000, inputEdit);
                }
            }

            @Override
            public void onRecordError(CmnJYAudioRecorderButton.RECODE_REASON audioTime) {

            }
        });

        //发送请求
        //消息主动发送模式（点击发送按钮）
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 统计：聊天对话框——点击发送
                SpmReporter.reportClick(chatFragment.getActivity(), "91.405", "聊天对话框-聊天对话框-点击发送");

                // The trimmed text is sent. Blank text is not filtered here, but the button is
                // visible only while the trimmed text is non-empty, as set by InputTextWatcher.
                String inputContent = inputEdit.getText().toString().trim();
                if (sendListener != null) {
                    sendListener.onSendRequest(1, inputContent, 0, inputEdit);
                }
            }
        });
    }

    /**
     * 初始化消息列表适配器
     */
    public void initAdapter() {
        // Creates a fresh cache on every call, so calling this again drops the shown messages and
        // replaces every click, touch and recorder listener.
        messageData = new MessageCache<>();
        //生成列表适配器
        messageAdapter = AdapterFactory.create(chatFragment, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // Each position maps its messageType string to a code. Types with no case of their
                // own fall through the default branch to the text code and render with the text
                // holder.
                return messageTypeToCode(messageData.get(position).messageType);
            }
        }).setDataSource(messageData)
                .register(messageTypeToCode("MessageTypeText"), ChatRoomTextHolder.class)
                .register(messageTypeToCode("MessageTypeSystemTip"), ChatRoomSystemSViewHolder.class)
                .register(messageTypeToCode("MessageTypeSystem"), ChatRoomSystemViewHolder.class)
                .register(messageTypeToCode("MessageTypeLink"), ChatRoomSystemAsViewHolder.class)
                .register(messageTypeToCode("MessageTypeRedEnvelopeReceive"), ChatRoomSystemTViewHolder.class)
                .register(messageTypeToCode("MessageTypeRedEnvelopeSend"), ChatRoomRedPacketViewHolder.class)

                .register(messageTypeToCode("MessageTypeSayHi"), ChatRoomTextHolder.class)
                .register(messageTypeToCode("MessageTypeExpression"), ChatRoomTextHolder.class)
                .register(messageTypeToCode("MessageTypeGift"), ChatRoomGiftHolder.class)
                .register(messageTypeToCode("MessageTypeAudio"), ChatRoomVoiceViewHolder.class)
                .register(messageTypeToCode("MessageTypeImage"), ChatRoomImgViewHolder.class)
                .register(messageTypeToCode("MessageTypePhotoLike"), ChatRoomTextHolder.class)

                .register(messageTypeToCode("MessageTypeAdvert"), ChatRoomSystemS2ViewHolder.class)
                .build();
        //设置适配器
        getMessageList().setAdapter(messageAdapter);
        //初始化控件的点击监听器
        bindListeners();
        //数据显示
        refreshTitle();
    }

    /**
     * 刷新标题显示
     */
    public void refreshTitle() {
        // The cast assumes the host is a JYChatRoomActivity. A detached fragment gives null, and
        // the title is then left unchanged.
        JYChatRoomActivity activity = (JYChatRoomActivity)chatFragment.getActivity();
        if (activity != null && nameText != null) {
            nameText.setText(activity.userName);
        }
    }

    @Override
    public void onChatDetailSelected(TabItem item) {
        // The album action opens the single-image selector, the camera action takes a photo and
        // sends it, and any other item is treated as a link template to open.
        if (item.getAction().equals("cmd_private_chatAlbum")) {

            SpmReporter.reportClickFromPipe(chatFragment.getActivity(), "聊天对话框-聊天对话框-点击相册|"+item.getTrackId());

            // These settings go on the shared selector singleton before launch: exactly one item,
            // a camera entry, single selection, and selected paths set to an empty array. The
            // picked result is not handled in this method.
            MediaSelectorConfig config = MediaSelectorConfig.getInstance();
            config.setSelectedPaths(2, new String[0]);
            config.maxCount = 1;
            config.minCount = 1;
            config.showCamera = true;
            config.singleSelect = true;

            MediaPickerLauncher.launch(chatFragment);
        } else if (item.getAction().equals("cmd_private_chatCamera")) {

            SpmReporter.reportClickFromPipe(chatFragment.getActivity(), "聊天对话框-聊天对话框-点击拍摄|"+item.getTrackId());

            // The album, crop and compress callbacks only adjust options (up to 9, no circular
            // crop, no compression) before the camera starts.
            MediaPickerConfig.createForGallery().setAlbumCallback(new AlbumCallback() {
                @Override
                public void accept(AlbumOptions options) {
                    options.setMaxCount(9);
                }
            }).setCropCallback(new CropCallback() {
                @Override
                public void accept(CropOptions options) {
                    options.setCircleCrop(false);
                }
            }).setCompressCallback(new CompressCallback() {
                @Override
                public void accept(CompressOptions options) {
                    options.setCompressEnabled(false);
                }
            }).startCamera((MageActivity) chatFragment.getActivity(), new MediaPickCallback() {
                @Override
                public void onResult(ArrayList<MediaElement> media) {
                    // Only the first result is sent, as type 2 with its path. A null or empty
                    // result, a cancel or a permission denial sends nothing.
                    if (media != null && media.size() > 0) {
                        String imageData = media.get(0).getPath();

                        if (sendListener != null) {
                            sendListener.onSendRequest(2, imageData, 0, inputEdit);
                        }
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onPermissionResult(String[] deniedArray) {

                }
            });
        } else {
            // Each placeholder found is replaced at every occurrence with the current value. No
            // token string is a substring of another; for example, "#page_id" does not occur
            // inside "#ent_page_id" or "#pre_page_id".
            String target = item.getUrl();
            if (target.contains("#userId")) {
                target = target.replace("#userId", LoginCache.getCurrentUser().uid);
            }
            if (target.contains("#toUserId")) {
                target = target.replace("#toUserId", chatFragment.targetUserId);
            }
            if (target.contains("#page_id")) {
                target = target.replace("#page_id", ((JYChatRoomActivity)chatFragment.getActivity()).getPageId());
            }
            if (target.contains("#ent_page_id")) {
                target = target.replace("#ent_page_id", PageTracker.Companion.getInstance().getNodePageId("chat"));
            }
            if (target.contains("#pre_page_id")) {
                String prePage = ((JYChatRoomActivity)chatFragment.getActivity()).getPrePageId();
                // A null or empty previous page id is substituted as an empty string.
                target = target.replace("#pre_page_id", TextUtils.isEmpty(prePage) ? "" : prePage);
            }
            if (target.contains("#platUserId")) {
                target = target.replace("#platUserId", "jy" + LoginCache.getCurrentUser().uid);
            }
            if (target.contains("#platToUserId")) {
                // The prefix depends on conversationKey. For example, targetUserId 42 becomes bh42
                // when the key is "baihe" and jy42 otherwise.
                if (chatFragment.conversationKey.equals("baihe")) {
                    target = target.replace("#platToUserId", "bh" + chatFragment.targetUserId);
                } else {
                    target = target.replace("#platToUserId", "jy" + chatFragment.targetUserId);
                }
            }


            // Tracking is reported only when the item carries a track id.
            if (!TextUtils.isEmpty(item.getTrackId())) {
                SpmReporter.reportEventWithType(chatFragment.getActivity(), "3", item.getTrackId(), "", item.getSpm());
            }

            // After substitution the string must parse as a JSON object for GoLink. A parse
            // failure is printed and nothing opens.
            try {
                GoLink.open(chatFragment, new JSONObject(target));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after the constructor, because the expression panel binds to inputEdit. It
     * registers the panels under the "more" and "expression" tags that the add and smile buttons
     * switch to.
     */
    public void initPanels() {
        expressionPanel = new ExpressionPanel(inputEdit, chatFragment);
        morePanel = new MorePanel(chatFragment.conversationKey, chatFragment.getContext(), this);

        chatFragment.getInputPresenter().addPanel("more", morePanel);
        chatFragment.getInputPresenter().addPanel("expression", expressionPanel);

        chatFragment.getInputPresenter().setListener(new ChatInputPresenter.ChatInputListener() {

            @Override
            public void onPanelOpened() {
                // 面板开启时，显示最近表情
                emojiPanel.getRecyclerView().setVisibility(View.VISIBLE);
                // Opening a panel restores the idle icons. The click handlers set their own icon
                // after their switchTo call.
                resetInputState();
            }

            @Override
            public void onPanelClosed() {
                emojiPanel.getRecyclerView().setVisibility(View.GONE);
            }

            @Override
            public void onTabSelected(@NotNull String tag) {

            }

            @Override
            public void onTabChanged(@NotNull String tag) {
                // Reaching "empty" resets the icons, so closing the more panel with the add button
                // leaves all of them idle.
                if (TextUtils.equals(tag, "empty")) {
                    resetInputState();
                }
                if (TextUtils.equals(tag, "more")) {
                    // The page-enter report depends on conversationType: 0 uses the first code and
                    // any other value uses the second.
                    if (chatFragment.conversationType == 0) { // 本站
                        SpmReporter.reportPageEnter(chatFragment.getActivity(), "18.76.719", "聊天接口调用.对话框.功能扩展半层");
                    } else {
                        SpmReporter.reportPageEnter(chatFragment.getActivity(), "44.76.719", "聊天接口调用（跨站）.对话框.功能扩展半层");
                    }
                }
            }
        });
    }

    /**
     * Gives the view-type code used both by register and by getItemViewType. Any type not listed,
     * including a new one, falls to the text code. A null type makes the string switch throw.
     */
    private Integer messageTypeToCode(String messageType) {
        switch (messageType) {
            case "MessageTypeText":
                return 0x1F41;
            case "MessageTypeImage":
                return 0x1F42;
            case "MessageTypeAudio":
                return 0x1F43;
            case "MessageTypeSystem":
                return 0x1F44;
            case "MessageTypeSystemTip":
                return 0x1F45;
            case "MessageTypeLink":
                return 0x1F46;
            case "MessageTypeGift":
                return 0x1F47;
            case "MessageTypeRedEnvelopeSend":
                return 0x1F48;
            case "MessageTypeRedEnvelopeReceive":
                return 0x1F49;
            case "MessageTypeExpression":
                return 80010;
            case "MessageTypePhotoLike":
                return 80011;
            case "MessageTypeSayHi":
                return 80012;
            case "MessageTypeAdvert":
                return 80013;
            default:
                return 0x1F41;
        }
    }

    /**
     * Calls createView on every call and needs initPanels to have run first. It returns null when
     * that view is not a CmnExpressionPanel.
     */
    public CmnExpressionPanel getExpressionPanel() {
        View view = expressionPanel.createView();
        if (view instanceof CmnExpressionPanel) {
            return (CmnExpressionPanel) view;
        } else {
            return null;
        }
    }
    /** Back to the idle input bar for another chat user: the idle icons, an empty input, the user's name. */
    public void reset() {
        resetInputState();
        // Clearing the text fires InputTextWatcher, which swaps the send button back to the add
        // frame.
        inputEdit.setText("");
        refreshTitle();
    }

    /**
     * Changes only the icons and the text/recorder visibility. The presenter state and the
     * send/add visibility, which follow the text, are left alone.
     */
    private void resetInputState() {
        inputEdit.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        voiceButton.setImageResource(R.drawable.lib_message_chat_bot_voice);
        addButton.setImageResource(R.drawable.lib_message_chat_bot_a);
        smileButton.setImageResource(R.drawable.lib_message_chat_bot_s);
    }

    public RecentEmojiPanel getEmojiPanel() {
        return emojiPanel;
    }

    /**
     * A null or malformed string gives an empty list. If one element fails, the entries parsed
     * before it are kept and the rest are dropped.
     */
    public ArrayList<AEExpressionClassify> parseEmojiList(String jsonData) {
        ArrayList<AEExpressionClassify> emojiMapList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                AEExpressionClassify classify = new AEExpressionClassify();
                classify.setClassifyName(JsonUtil.getString("classifyName", json));
                classify.setPattern(JsonUtil.getString("pattern", json));
                classify.setResourceId(JsonUtil.getString("resourceId", json));
                classify.setMappingText(JsonUtil.getString("mappingText", json));
                classify.setFileUri(JsonUtil.getString("fileUri", json));
                emojiMapList.add(classify);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojiMapList;

    }
}
