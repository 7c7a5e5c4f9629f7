/*
 * Runs a one-to-one chat page on top of the QQ-style chat template. It sets the template's colors,
 * tools and message holders, then answers the template's callbacks. initChatData reads the route
 * extras and peer uid, starts the user-info and chat-info loads and registers a broadcast
 * receiver. onUserInfoLoaded then either shows the prevent dialog or sends a chat-start message to
 * the socket service, and onDestroy sends a chat-over message and unregisters the receiver. Text
 * goes out through the socket service, while voice and image messages are uploaded over HTTP. The
 * conversation's message cache is the shared state: history, new messages and status changes all
 * go through it, and rows are redrawn by their index in it.
 */
package com.cyvaza.youplus.im;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.im.chatkit.beans.fields.CIM_ChatFields;
import syvelio.im.chatkit.beans.messages.CIM_BaseMessage;
import syvelio.im.chatkit.binder.ChatDataBinder;
import syvelio.im.chatkit.binder.EmojiDataBinder;
import syvelio.im.chatkit.binder.VoiceDataBinder;
import syvelio.im.chatkit.helper.ChatTemplateHelper;
import syvelio.im.chatkit.panel.tools.item.ToolsItem;
import syvelio.im.chatkit.storage.dao.ChatMessageStore;
import syvelio.im.chatkit.styleQQ.CIM_QQTemplate;
import syvelio.im.chatkit.styleQQ.settings.QQStyleSettings;
import syvelio.mage.audio.record.AudioClip;
import syvelio.mage.download.AudioDownloader;
import syvelio.mage.jump.IntentExtras;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.resources.ResourceHelper;
import syvelio.mage.service.ServiceStarter;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.image.picker.ImagePickerHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.gift.GiftSendAction;
import com.cyvaza.framework.listeners.DataLoadListener;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.net.DownloadRequest;
import com.cyvaza.framework.presenter.user.AuthInfoLoader;
import com.cyvaza.framework.sockets.beans.SendNioData;
import com.cyvaza.gallery.picker.GalleryPicker;
import com.cyvaza.global.SessionHelper;
import com.cyvaza.im.ImNio;
import com.cyvaza.im.ImNioBean;
import com.cyvaza.im.session.ImSessionConfig;
import com.cyvaza.jump.action.JumpAction;
import com.cyvaza.jump.parser.JumpParser;
import com.cyvaza.utils.LoadingDialogUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.callbacks.ChatActionCallback;
import com.cyvaza.youplus.im.callbacks.ChatHostCallback;
import com.cyvaza.youplus.im.callbacks.ChatMenuCallback;
import com.cyvaza.youplus.im.callbacks.ChatSendCallback;
import com.cyvaza.youplus.im.callbacks.ChatUiCallback;
import com.cyvaza.youplus.im.factory.MessageFactory;
import com.cyvaza.youplus.im.holder.UP_ChatAudioReceHolder;
import com.cyvaza.youplus.im.holder.UP_ChatAudioSendHolder;
import com.cyvaza.youplus.im.holder.UP_ChatGiftReceHolder;
import com.cyvaza.youplus.im.holder.UP_ChatGiftSendHolder;
import com.cyvaza.youplus.im.holder.UP_ChatImageReceHolder;
import com.cyvaza.youplus.im.holder.UP_ChatImageSendHolder;
import com.cyvaza.youplus.im.holder.UP_ChatRedPacketReceHolder;
import com.cyvaza.youplus.im.holder.UP_ChatRedPacketSendHolder;
import com.cyvaza.youplus.im.holder.UP_ChatSystemHolder;
import com.cyvaza.youplus.im.holder.UP_ChatTextReceHolder;
import com.cyvaza.youplus.im.holder.UP_ChatTextSendHolder;
import com.cyvaza.youplus.im.nio.UplusChatOverNio;
import com.cyvaza.youplus.im.nio.UplusChatSendNio;
import com.cyvaza.youplus.im.nio.UplusChatStartNio;
import com.cyvaza.youplus.im.presenter.ChatInfoLoader;
import com.cyvaza.youplus.im.presenter.ChatOperation;
import com.cyvaza.youplus.im.presenter.HistoryLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import media.image.compress.core.ImageCompressor;

import org.json.JSONObject;

/**
 * 聊天详情页面
 */
public class ChatActivity extends CIM_QQTemplate
        implements DataLoadListener,
        ChatMenuCallback,
        ChatSendCallback,
        ChatUiCallback,
        ChatActionCallback,
        ChatHostCallback {

    // 聊天内容的类型
    /**
     * 富文本系统消息
     */
    public static final int ITEM_TYPE_0 = 0;
    /**
     * 优加文本发送消息类型
     */
    public static final int ITEM_TYPE_1 = 1;
    /**
     * 优加文本接收消息类型
     */
    public static final int ITEM_TYPE_2 = 2;
    /**
     * 优加语音发送消息类型
     */
    public static final int ITEM_TYPE_3 = 3;
    /**
     * 优加语音接收消息类型
     */
    public static final int ITEM_TYPE_4 = 4;
    /**
     * 优加图片发送消息类型
     */
    public static final int ITEM_TYPE_5 = 5;
    /**
     * 优加图片接收消息类型
     */
    public static final int ITEM_TYPE_6 = 6;
    /**
     * initChatData registers the receiver for these two actions plus two chat actions, so only a
     * broadcast whose action equals one of these strings exactly is delivered to it.
     */
    public static final String SEND_SUCCESS_ACTION = "com.cyvaza.uplus.chat.send.success";
    public static final String SEND_FAIL_ACTION = "com.cyvaza.uplus.chat.send.fail";
    /**
     * Resolved once, when the activity is constructed; playAudio saves every downloaded clip here
     * under a new time-stamped .amr name.
     */
    public String audioDirectory = ResourceHelper.getInstance().getDirectory("uplus_chat_audio");
    /**
     * Route source read in initChatData, where a negative value is replaced by fromPage; it is
     * sent with uploads, the user-info load, text sends and the chat start and chat over messages.
     */
    int src;
    /**
     * Peer user id from the intent. The socket messages and the user-info load use 0 when it is
     * null. Any other value must be a decimal long, or Long.parseLong throws
     * NumberFormatException.
     */
    public String uid;
    int fromPage;
    /**
     * Logged in initChatData and passed to loadHistory by onLoadMore.
     */
    String sessionId;
    boolean isLoading = false;
    /**
     * When true, the next onUserInfoLoaded shows the prevent dialog instead of sending the
     * chat-start message, and clears the flag so the dialog appears once per setting.
     */
    boolean showPreventDialogOnInfo = false;
    private UserInfo userInfo;
    /**
     * Set only in setBanner; refreshMessage posts through it, so the banner must be built before
     * any row is refreshed.
     */
    private TextView titleView;
    /**
     * Created with the activity, registered in initChatData and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new ChatReceiver(this);

    /**
     * 更新某个消息的消息状态
     *
     * @param msgId       需要更新消息的id
     * @param msgSendType 需要更新的状态
     */
    final void updateMessageStatus(String msgId, int msgSendType) {
        // Finds the message by id in the conversation cache and changes the status on the cached
        // fields object in place when one is returned.
        int chatItemIndex = getConversation().getChatFieldsCache().indexOf(msgId);
        CIM_ChatFields _chatFields = getConversation().getChatFieldsCache().get(chatItemIndex);
        if (_chatFields != null) {
            _chatFields.setMessageStatus(msgSendType);
        }
        // Only the index is logged; unlike refreshMessage, no redraw of the row is posted here.
        if (chatItemIndex != -1) {
            Logger.debug("Coder", "refreshItem=" + chatItemIndex);
        }
    }

    /**
     * Opens the camera with compression and cropping turned off; the shot is delivered to
     * CameraCallback, which holds this activity.
     */
    private void pickPhoto() {
        GalleryPicker.newBuilder().setCompressEnabled(false).setCropEnabled(false).openCamera(this, new CameraCallback(this), true);
    }

    /**
     * Single-photo gallery pick: JPEG and PNG are accepted, GIF is excluded and cropping is off;
     * the choice goes to GalleryCallback.
     */
    private void pickPhotos() {
        GalleryPicker.newBuilder().setMaxCount(1).setIncludeTypes(new String[]{"jpeg", "jpg", "png"}).setExcludeTypes(new String[]{"gif"}).setCropEnabled(false).openGallery(getActivity(), new GalleryCallback(this));
    }

    /**
     * Package-private, so classes of this package can read the conversation's cached messages.
     */
    final List<CIM_ChatFields> getChatFieldsList() {
        return getConversation().getChatFieldsCache().getAll();
    }

    /**
     * Compresses at quality 100 and returns the path of the file ImageCompressor wrote, not the
     * input path.
     */
    final String compressImage(String imgPath) {
        File imgFile = new File(imgPath);
        return new ImageCompressor(this).setQuality(100).build().compressToFile(imgFile).getPath();
    }

    @Override
    public void initChatData() {
        // 获取页面路由源
        src = IntentExtras.getInt("src", getIntent());
        fromPage = IntentExtras.getInt("fromPageId", getIntent());
        // A negative src falls back to the page id, so a src of -1 with fromPageId 5 leaves src =
        // 5.
        if (src < 0) {
            src = fromPage;
        }
        uid = IntentExtras.getString("uid", getIntent());

        // Stored in a static session field, so code outside this activity can see which peer is
        // open.
        ImSessionConfig.uid = uid;

        // A peer id already on the conversation is kept; only an empty one is filled from the
        // intent.
        if (StringUtils.isEmpty(getConversation().getQuid())) {
            getConversation().setQuid(uid);
        }

        Logger.debug("Coder", "src=" + src);
        Logger.debug("Coder", "toUid=" + uid);
        Logger.debug("Coder", "fromPage=" + fromPage);
        Logger.debug("Coder", "sessionID=" + sessionId);

        // 加载用户信息
        new AuthInfoLoader(this).load(this, Long.parseLong(uid == null ? "0" : uid), src, "", SessionHelper.getPlatform());

        // Both loads are only started here; their results come back through this activity's
        // listener methods, onUserInfoLoaded among them.
        new ChatInfoLoader(this).load(uid);

        // The receiver hears send success and failure plus two chat actions, and stays registered
        // until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(SEND_SUCCESS_ACTION);
        filter.addAction(SEND_FAIL_ACTION);
        filter.addAction("com.cyvaza.action.uplus.chat");
        filter.addAction("com.cyvaza.action.uplus.chat.start");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onLoadMore() {
        Logger.debug("CIM_ChatKit", "加载下一页数据");

        // Paging starts from the message at index 0 of the cache. Its time in milliseconds is cut
        // to seconds, so 1700000000123 becomes 1700000000 as ctime. With an empty cache no request
        // is made.
        List<CIM_ChatFields> recordList_t = getConversation().getChatFieldsCache().getAll();
        if (recordList_t != null && recordList_t.size() > 0) {
            long time_t = recordList_t.get(0).getTime() / 1000;
            Logger.debug("Coder", "加载下一页数据ctime=" + time_t);
            loadHistory(true, time_t, sessionId);
        }
    }

    @Override
    public void onExit(String reason) {
        // Shows the reason as a plain toast, then closes the page.
        ToastUtil.show(reason, false);
        finish();
    }

    @Override
    public void onShortcutViewBound(ImageView shortcutView) {

    }

    public void playAudio(final CIM_ChatFields chatFields) {
        // Without a URL there is nothing to fetch: attachment status 2 is set and the row is
        // redrawn without a database write.
        if (StringUtils.isEmpty(chatFields.getAttachmentUrl())) {
            chatFields.setAttachmentStatus(2);
            refreshMessage(chatFields, false);
            return;
        }

        // Every play downloads to a new file named from the current millisecond, such as
        // IM_Audio_1700000000123.amr. The download is tagged with the activity's class name and
        // bound to the activity, and AudioDownloadCallback receives the message to update.
        AudioDownloader.create(getActivity().getClass().getSimpleName(), audioDirectory, "IM_Audio_" + System.currentTimeMillis() + ".amr")
                .setUrl(chatFields.getAttachmentUrl()).bind(getActivity()).start(new AudioDownloadCallback(this, chatFields));
    }

    public void uploadMessage(final CIM_ChatFields msg) {
        int type = msg.getMessageType();

        // One upload request per message to the chat upload path, carrying sender, peer and
        // command 2040; the file and extra fields depend on the message type.
        DownloadRequest request = DownloadHelper.newUpload().bind(this).setUrl(ApiPaths.UPLUS_CHAT_UPLOAD);

        request.addParam("from", String.valueOf(UserCache.getInstance().uid));
        request.addParam("to", uid);
        request.addParam("cmd", String.valueOf(2040));

        // Type 4 is voice: the recorded file is sent as stream with msgtype 1 and its running time
        // as length.
        if (type == 4) {
            request.addFile("stream", new File(msg.getAttachmentPath()));
            request.addParam("msgtype", String.valueOf(1));
            request.addParam("length", String.valueOf(msg.getRunningTime()));
        } else if (type == 3) {
            // Type 3 is image: the image file is sent as stream with msgtype 6 plus its pixel
            // size.
            int width_t;
            int height_t;
            request.addFile("stream", new File(msg.getImagePath()));
            request.addParam("msgtype", String.valueOf(6));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeFile reads only the header and fills outWidth and
            // outHeight without building a bitmap, so a 4000x3000 photo costs no pixel memory; a
            // file it cannot decode leaves both at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(msg.getImagePath(), options);
            width_t = options.outWidth;
            height_t = options.outHeight;
            request.addParam("width", String.valueOf(width_t));
            request.addParam("height", String.valueOf(height_t));
        }
        // Other message types reach this point with only the common fields and no file.
        request.addParam("token", UserCache.getToken());
        // The message id is sent as insk, and MessageUploadCallback also holds the message, so the
        // upload result can be matched back to the message.
        request.addParam("insk", msg.getMessageId());

        request.addParam("src", String.valueOf(src));

        request.send(new MessageUploadCallback(this, msg));
    }

    @Override
    public void showPreventDialog(int state) {
        // State 0 shows the prevent option and any other state shows the already-prevented label;
        // the second item is the inform option either way.
        String[] items = {getResString(state == 0 ? R.string.up_message_prevent : R.string.up_message_prevent_done), getResString(R.string.up_message_inform)};
        PopupBuilder.with(this).setItems(items, new PreventChoiceCallback(this, state)).show();
    }

    @Override
    public void handleOperation(JSONObject data) {
        // The type arrives as a string and is compared with the decimal text of the ChatOperation
        // constants; any other type is ignored.
        if (String.valueOf(ChatOperation.TYPE_DIALOG).equals(data.optString("type"))) {
            JSONObject dialogData = data.optJSONObject("data");
            // A dialog that cannot be cancelled, 300 wide, whose single item is the title; its
            // item and both buttons use listeners built with this activity.
            PopupBuilder.with(this).setCancelable(false).setItems(new String[]{dialogData.optString("title")}, new OperationItemListener(this))
                    .setRightButton(dialogData.optString("butright"), new OperationRightListener(this))
                    .setLeftButton(dialogData.optString("butleft"), new OperationLeftListener(this))
                    .showWithWidth(300);
        } else if (String.valueOf(ChatOperation.TYPE_TOAST).equals(data.optString("type"))) {
            // Shows an error-style toast and marks the first tool icon, the one bound to action 0,
            // as pressed.
            ToastUtil.show(data.optString("msg"), true);
            initToolsPanel().getToolIcon(0).setPressed(true);
        }
    }

    @Override
    public void needDismissProgress() {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        LoadingDialogUtil.show(this);
    }

    @Override
    protected void onDestroy() {
        // super runs first. The chat-over message then carries uid (0 when null), src and fromPage
        // to the socket service, matching the chat-start message sent from onUserInfoLoaded.
        super.onDestroy();

        SendNioData chatOverNio = new UplusChatOverNio(Long.parseLong(uid == null ? "0" : uid), src, fromPage);
        ImNioBean imNioBean = new ImNioBean(this, chatOverNio.toJson());
        ImNio imNio = new ImNio(imNioBean);
        ServiceStarter.start("NioSocketService", this, imNio);

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(msg, false);
    }

    @Override
    public void showErrorToast(String msg) {
        // Same as showToast except for the true flag passed to ToastUtil.
        ToastUtil.show(msg, true);
    }

    @Override
    public void showInfoToast(String msg) {
        ToastUtil.show(msg, false);
    }

    @Override
    public void onMessageUpdated(CIM_ChatFields chatFields) {

    }

    @Override
    public void onMessageLongClick(CIM_ChatFields chatFields) {

    }

    @Override
    public void onMessageRead(CIM_ChatFields chatFields) {
    }

    @Override
    public void onMessageReceived(CIM_ChatFields chatFields) {
        // Branches on message type: 23 and 4 go to the template helper, 22 and 3 open a photo
        // preview, and any other type does nothing.
        if (chatFields.getMessageType() == 23 || chatFields.getMessageType() == 4) {
            ChatTemplateHelper.getInstance().handle(chatFields, this);
        } else if (chatFields.getMessageType() == 22 || chatFields.getMessageType() == 3) {
            ArrayList<String> images_t = new ArrayList<>();
            // The local image path wins; the remote URL is used only when the path is empty, and
            // the preview opens on that single image.
            if (!StringUtils.isEmpty(chatFields.getImagePath())) {
                images_t.add(chatFields.getImagePath());
            } else {
                images_t.add(chatFields.getImageUrl());
            }
            RouteBuilder.route("JY_PhotoPreview").putList("photoList", images_t).putInt("selected_index", 0).start(this);
        }
    }

    @Override
    public void addNewTextMessage(String content, long duration) {
        // MessageFactory builds the message from the conversation, and its chat fields are
        // appended to the conversation; system and audio messages follow the same steps.
        CIM_BaseMessage message_t = MessageFactory.createTextMessage(this, content, duration, getConversation());
        getConversation().addNewMessage(message_t.getChatFields());
    }

    /**
     * 设置Banner
     */
    @Override
    public void setBanner(FrameLayout bannerParent) {
        // Inflated with attachToRoot false and then added by hand, so content is the banner view
        // itself and the lookups below search inside it.
        View content = LayoutInflater.from(this).inflate(R.layout.chat_navigation2, bannerParent, false);
        bannerParent.addView(content);

        ImageView backBtn = content.findViewById(R.id.banner_btn_left1);
        backBtn.setImageResource(R.drawable.icon_btn_back);
        backBtn.setOnClickListener(new BackClickListener(this));

        // Kept in a field because onUserInfoLoaded rewrites the title when a nickname arrives, and
        // refreshMessage posts through this view.
        titleView = content.findViewById(R.id.banner_title);
        titleView.setText(getConversation().getNickName());

        TextView moreBtn = content.findViewById(R.id.banner_text_right1);
        moreBtn.setText(R.string.jy_more);
        moreBtn.setOnClickListener(new MoreClickListener(this));
    }

    private void refreshMessage(final CIM_ChatFields _chatFields, boolean shouldUpdateToDB) {
        // The database row is updated only on request; playAudio's missing-URL path passes false.
        if (shouldUpdateToDB) {
            ChatMessageStore.getInstance(getActivity()).update(_chatFields);
        }
        int chatItemIndex = getConversation().getChatFieldsCache().indexOf(_chatFields.getMessageId());
        if (chatItemIndex != -1) {
            Logger.debug("Coder", "refreshItem=" + chatItemIndex);
            // The redraw is posted 20 ms later on the title view's message queue, so it runs on
            // the UI thread; a message missing from the cache (index -1) is skipped.
            titleView.postDelayed(new RefreshItemTask(this, chatItemIndex), 20);
        }
    }

    @Override
    public void onJumpReceived(JSONObject data) {
        // The go field decides what the parser builds, and the result is cast to JumpAction and
        // run against this activity.
        String go = data.optString("go");
        ((JumpAction) new JumpParser<>(go).parse(data)).execute(this);
    }

    @Override
    public void applyStyleSettings(QQStyleSettings settings) {
        // Colors are read from resources once and reused across the panels below.
        int chatPrimary = getResources().getColor(R.color.colorPrimary);
        int chatPrimaryDark = getResources().getColor(R.color.colorPrimaryDark);
        int chatBarColor = getResources().getColor(android.R.color.darker_gray);
        int chatBarPressed = getResources().getColor(R.color.colorAccent);

        // Recording is capped at 60000 ms (60 s), needs at least 1000 ms and updates every 500 ms.
        // ChatDataBinder actions 0, 2, 3 and 6 match the cases in onToolClick, and the camera tool
        // is not toggleable. View types 0 to 10 map to holders, with 7 to 10 for red packets and
        // gifts. The picker allows 1 to 6 images in 5 columns.
        settings.setStatusBarColor(chatPrimaryDark)
                .audioSettings()
                .setMaxDuration(60000).setMinDuration(1000).setUpdateInterval(500).done()
                .recordPanelSettings()
                .setBackgroundColor(chatPrimary)
                .setTextColor(chatBarColor)
                .setPressedColor(chatBarPressed)
                .setDeleteIcon(R.drawable.cim_ic_delete_white_48dp)
                .setPlayIcon(R.drawable.cim_ic_play_arrow_white_48dp)
                .setMicIcon(R.drawable.cim_ic_mic_none_white_48dp)
                .setStopIcon(R.drawable.cim_ic_stop_white_48dp)
                .done()
                .inputSettings()
                .setCursorDrawable(R.drawable.edt_cursor)
                .setHint("请输入消息内容...")
                .setHintColor(chatBarColor)
                .setTextColor(Color.WHITE)
                .setBackgroundColor(chatPrimary)
                .setSendButtonBackground(R.drawable.jy_selector_btn_gradient_bkg)
                .setSendButtonText("发送")
                .setSendButtonTextColor(Color.WHITE)
                .setSendButtonTextSize(25)
                .setToolIconSize(32)
                .setToolColumns(4)
                .addTool(new ChatDataBinder(0).setIcon(R.drawable.chat_superchat_selecter))

                .addTool(new VoiceDataBinder().setIcon(R.drawable.chat_details_shortcut_voice_normal))
                .addTool(new ChatDataBinder(2).setIcon(R.drawable.chat_details_shortcut_gallery_normal))
                .addTool(new ChatDataBinder(3).setIcon(R.drawable.chat_details_shortcut_camera_normal).setToggleable(false))
                .addTool(new EmojiDataBinder().setIcon(R.drawable.chat_details_shortcut_emoji_normal))
                .addTool(new ChatDataBinder(6).setIcon(R.drawable.chat_details_shortcut_heart_normal))
                .done()
                .listSettings()
                .setBackgroundColor(Color.parseColor("#ebebeb"))
                .setHeaderColor(Color.parseColor("#f8f8f8"))
                .setHeaderTextColor(getResources().getColor(R.color.secondary_text))
                .setLoadingText(">>加载中...")
                .setReleaseText(">>松开加载")
                .setPullText(">>下拉加载更多")
                .setNoMoreText("没有更多数据了")
                .setLoadStateCallback(new LoadStateCallback(this))
                .registerHolder(ITEM_TYPE_0, UP_ChatSystemHolder.class)
                .registerHolder(ITEM_TYPE_1, UP_ChatTextSendHolder.class)
                .registerHolder(ITEM_TYPE_2, UP_ChatTextReceHolder.class)
                .registerHolder(ITEM_TYPE_3, UP_ChatAudioSendHolder.class)
                .registerHolder(ITEM_TYPE_4, UP_ChatAudioReceHolder.class)
                .registerHolder(ITEM_TYPE_5, UP_ChatImageSendHolder.class)
                .registerHolder(ITEM_TYPE_6, UP_ChatImageReceHolder.class)
                .registerHolder(7, UP_ChatRedPacketSendHolder.class)
                .registerHolder(8, UP_ChatRedPacketReceHolder.class)
                .registerHolder(9, UP_ChatGiftSendHolder.class)
                .registerHolder(10, UP_ChatGiftReceHolder.class)
                .done()
                .extraSettings()
                .setEnabled(true)
                .done()
                .pickerSettings()
                .setCountFormat("[共%1d张]")
                .setCheckedFormat("已勾选%1d张")
                .setCheckedColor(Color.GREEN)
                .setTitleColor(Color.BLACK)
                .setWarningColor(Color.RED)
                .setAllImagesText("所有图片")
                .setSpanCount(5)
                .setMaxCount(6)
                .setMinCount(1)
                .setButtonBackground(R.drawable.jy_selector_btn_gradient_bkg)
                .setButtonText("biubiu")
                .setButtonTextColor(Color.WHITE)
                .setMaxCountTip("最多选6张")
                .done()
                .bubbleSettings()
                .setSendBubble(R.drawable.cim_black_radius)
                .setReceiveBubble(R.drawable.cim_white_radius)
                .setRounded(true)
                .done();
    }

    @Override
    public void updatePressState(String text, int state) {
        // Tool icon 0 is the prevent toggle: state 1 shows it pressed and stops further clicks,
        // and any other state releases it.
        ImageView preventStateView = initToolsPanel().getToolIcon(0);
        preventStateView.setPressed(state == 1);
        preventStateView.setClickable(state != 1);
    }

    @Override
    public void onPhraseSelected(String phrase) {
    }

    @Override
    public void sendMessage(CIM_ChatFields chatFields) {
        // Sending and retrying share one path, so every outgoing message goes through
        // onMessageSendFailed.
        onMessageSendFailed(chatFields);
    }

    @Override
    public void onMessageSendFailed(CIM_ChatFields chatFields) {
        // Status 3 is set before dispatch. Type 2 text goes over the socket service, types 4 and 3
        // go through uploadMessage, and any other type only gets the status.
        chatFields.setMessageStatus(3);
        if (chatFields.getMessageType() == 2) {
            Logger.debug("Coder", "NIO.UplusChatSendNio");
            SendNioData chatOverNio = new UplusChatSendNio(chatFields, 0, src);
            ImNioBean imNioBean = new ImNioBean(this, chatOverNio.toJson());
            ImNio imNio = new ImNio(imNioBean);
            ServiceStarter.start("NioSocketService", this, imNio);
        } else if (chatFields.getMessageType() == 4) {
            // 语音发送
            uploadMessage(chatFields);
        } else if (chatFields.getMessageType() == 3) {
            // 图片发送
            uploadMessage(chatFields);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // Kept so loadHistory can pass the avatar URL.
        userInfo = info;
        getConversation().setAvatar(info.avatarUrl);
        // An empty nickname leaves the old title; titleView is still null if setBanner has not run
        // yet.
        if (!StringUtils.isEmpty(info.nickName)) {
            getConversation().setNickName(info.nickName);
            if (titleView != null) {
                titleView.setText(getConversation().getNickName());
            }
        }

        // The dialog label follows preventEnabled: true shows the already-prevented label and
        // false the prevent option. This is the reverse of showPreventDialog, where state 0 shows
        // the prevent option.
        if (showPreventDialogOnInfo) {
            showPreventDialogOnInfo = false;

            boolean preventEnabled = info.preventEnabled;

            String[] items = {getResString(preventEnabled ? R.string.up_message_prevent_done : R.string.up_message_prevent), getResString(R.string.up_message_inform)};
            PopupBuilder.with(this).setItems(items, new PreventDialogCallback(this, preventEnabled)).show();
        } else {
            // Without a pending dialog, the chat-start message goes out once the user info is
            // known; a load that shows the dialog sends none.
            SendNioData chatStartNio = new UplusChatStartNio(Long.parseLong(uid == null ? "0" : uid), src, fromPage);
            ImNioBean imNioBean = new ImNioBean(this, chatStartNio.toJson());
            ImNio imNio = new ImNio(imNioBean);
            ServiceStarter.start("NioSocketService", this, imNio);
        }
    }

    /**
     * 加载聊天记录
     */
    final void loadHistory(boolean fromRefresh, long ctime, String sessionId) {
        // userInfo is only assigned in onUserInfoLoaded. Before the user info callback has
        // arrived, history is loaded without an avatar.
        new HistoryLoader(this).load(uid, userInfo == null ? null : userInfo.avatarUrl, fromRefresh, ctime, sessionId);
    }

    @Override
    public void onHistoryLoaded(List<CIM_ChatFields> recordList, boolean hasMore) {
        // The batch goes to the conversation first. If it still has no last message, the batch's
        // final element becomes it, so a batch of 20 gives element 19. An empty batch leaves it
        // unset.
        getConversation().loadHistory(recordList, hasMore);
        if (getConversation().getLastMessage() == null && recordList.size() > 0) {
            getConversation().setLastMessage(recordList.get(recordList.size() - 1));
        }
        setHasMore(hasMore);
    }

    @Override
    public void onRefreshDone(String refreshTime, boolean hasMore) {
        setHasMore(hasMore);
    }

    @Override
    public void addSystemMessage(String content, long duration) {
        CIM_BaseMessage message_t = MessageFactory.createSystemMessage(this, content, duration, getConversation());
        getConversation().addNewMessage(message_t.getChatFields());
    }

    @Override
    public void addAudioMessage(AudioClip audioClip, long duration) {
        CIM_BaseMessage message_t = MessageFactory.createAudioMessage(this, audioClip, duration, getConversation());
        getConversation().addNewMessage(message_t.getChatFields());
    }

    @Override
    public void onMessageSent(CIM_ChatFields chatFields) {
        // Every sent message is handed to playAudio, which downloads its attachment URL or sets
        // status 2 when there is none.
        playAudio(chatFields);
    }

    /** The chat kit's tool click ({@link CIM_QQTemplate#bindChatData}) is this page's onToolClick. */
    @Override
    public void bindChatData(ChatDataBinder dataBinder) {
        onToolClick(dataBinder);
    }

    @Override
    public void onToolClick(ChatDataBinder dataBinder) {
        Logger.debug("CIM_ChatKit", "触发按钮被点击: action = " + dataBinder.getAction());
        // Cases match the action numbers passed to ChatDataBinder in applyStyleSettings; an action
        // with no case does nothing.
        switch (dataBinder.getAction()) {
            case 0:
                // Action 0 asks for a dialog-type operation for this peer with a fixed code.
                new ChatOperation(this).request(ChatOperation.TYPE_DIALOG, uid, "330001");
                break;
            case 2:
                // Picker selections are cleared before each open, on both the gallery and the
                // camera paths.
                ImagePickerHelper.clear();
                pickPhotos();
                break;
            case 3:
                ImagePickerHelper.clear();
                pickPhoto();
                break;
            // 送礼物
            case 6:
                // Sends a gift with count 1 to the conversation's quid, which must parse as a
                // long.
                new GiftSendAction(Long.parseLong(getConversation().getQuid()), 1).send(this);
                break;
        }
    }

    @Override
    public void onToolsItemClick(ToolsItem toolsItem) {
        super.onToolsItemClick(toolsItem);
    }

    @Override
    public void onPanelHidden() {
    }

    @Override
    public void needDismissLoading() {
    }

    @Override
    public void needShowLoading() {
    }

    /** {@link #uploadMessage}, under the name the voice row calls. */
    public void uploadAttachment(final CIM_ChatFields msg) {
        uploadMessage(msg);
    }
}
